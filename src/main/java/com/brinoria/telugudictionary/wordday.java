/*
 * Handles a scheduled broadcast: it shows a word-of-the-day notification and schedules the next
 * one. onReceive first calls settime to set the next alarm. It then formats today as a
 * day/month/year string and looks that string up in the wordday table of the local Dictionary
 * database. If a row exists, its engword goes to createNotification. The "wordday" preference in
 * "validate" drives both steps: it is the number of days between alarms, and a value of 0 stops
 * both the rescheduling and the notification.
 */
package com.brinoria.telugudictionary;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONArray;

public class wordday extends BroadcastReceiver {
	String result = null;
	InputStream is = null;
	StringBuilder sb = null;
	JSONArray jArray;
	SQLiteDatabase myDB = null;
	@Override
	public void onReceive(Context context, Intent arg1) {
		try {
			
			// The next alarm is set before anything that can fail, so a failed lookup below does
			// not stop later alarms.
			settime(context);
			
			
			 Calendar calnew = Calendar.getInstance();
			 int curyear = calnew.get(Calendar.YEAR);
			 int curmonth = calnew.get(Calendar.MONTH );
			 int curday = calnew.get(Calendar.DAY_OF_MONTH);
			
			 SharedPreferences check = context.getSharedPreferences("validate", Context.MODE_PRIVATE);
			 int wordDay = check.getInt("wordday", 1);
			 
			 String strday = "",strmonth ="";
			 
			 // Pads day and month to two digits. Day 5 of month index 2 gives "05/03/" followed by
			 // the four-digit year. Calendar months start at 0, hence the +1.
			 if(curday >=1 && curday <=9)
				 strday = "0"+curday+"/";
			 else
				 strday = curday+"/";
				 
			 if((curmonth+1) >=1 && (curmonth+1) <=9)
				 strmonth = "0"+(curmonth+1)+"/";
			 else
				 strmonth = (curmonth+1)+"/";
			
			 String str = strday+strmonth+curyear;
			
				// Opens the app's Dictionary database, which must already contain a wordday table
				// with date and engword columns.
				myDB = context.openOrCreateDatabase("Dictionary",
						SQLiteDatabase.OPEN_READWRITE, null);
	
				Cursor c1 = myDB
						.rawQuery(
								"SELECT w.* FROM wordday w where  w.date ='"
										+ str + "';",
								null);
	
				// Only the first matching row is used. With no row for today, no notification is
				// shown.
				if (c1.getCount() != 0) {
					c1.moveToFirst();
	
					String EngWord = c1.getString(c1
							.getColumnIndex("engword"));
				
					// A stored 0 turns the notification off. A missing preference defaults to 1.
					if (wordDay != 0) {
						createNotification(context, EngWord);
					}
					
				}
				c1.close();
				myDB.close();
			
		} catch (Exception e) {
		}

	}

	/**
	 * Schedules one alarm that brings the broadcast back to this receiver, at 07:00:00 on the day
	 * that lies wordDay days after today.
	 */
	public void settime(Context context) {
		SharedPreferences check = context.getSharedPreferences("validate", Context.MODE_PRIVATE);
		int wordDay = check.getInt("wordday", 1);

		Intent intent = new Intent(context, wordday.class);
		// Generate unique ID
		int intent_id = (int) System.currentTimeMillis();
		PendingIntent sender = PendingIntent.getBroadcast(context,
				intent_id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// Set the alarm to start at 7:00 AM
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.set(Calendar.HOUR_OF_DAY, 7);
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.SECOND, 0);

		// Schedule the next alarm wordDay days ahead
		if (wordDay != 0) {
			// With wordDay 1, a call at 07:00 today sets the alarm for 07:00 tomorrow. With 0, no
			// alarm is set, and the chain of daily broadcasts ends.
			calendar.add(Calendar.DAY_OF_MONTH, wordDay);
			am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
		}

	}

	private static void generateNotification(Context context, String EngWord) {

	    SharedPreferences preferences = context.getSharedPreferences("newnotice", Context.MODE_PRIVATE);
	    int totnotice =  preferences.getInt("totnotice", 0);
	    NotificationCompat.Builder mBuilder =
    			new NotificationCompat.Builder(context)
    			.setSmallIcon(R.drawable.logo)
    			.setContentTitle("You Have "+totnotice+" Unread Messages in InformationBoard")
    			.setContentText("From Example Apps");
    			Intent resultIntent = new Intent(context, MainActivity.class);
    			resultIntent.putExtra("menu", "info");
    			TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
                stackBuilder.addParentStack(MainActivity.class);

    			stackBuilder.addNextIntent(resultIntent);
    			@SuppressWarnings("deprecation")
    			PendingIntent resultPendingIntent =
    			    stackBuilder.getPendingIntent(
    			        0,
    			        PendingIntent.FLAG_UPDATE_CURRENT
    			    );
    			mBuilder.setContentIntent(resultPendingIntent);

    			mBuilder.setContentText("From Example Apps").setNumber(totnotice);
    			NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    			mBuilder.setAutoCancel(true);
    			mBuilder.setLights(Color.BLUE, 500, 500);
    			mBuilder.setVibrate(new long[] {500, 500, 500, 500, 500,500,500,500,500});
    			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    			mBuilder.setSound(notification);
    			mNotificationManager.notify(1, mBuilder.getNotification());
	}
	
	/**
	 * Builds the notification with the legacy Notification API. It cancels itself on tap and plays
	 * the default sound. Tapping it opens MainActivity with the word in "engword" and "wd" in
	 * "type".
	 */
	public void createNotification(Context context, String engword) {
	    // Prepare intent which is triggered if the
	    // notification is selected

	    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	Notification mNotification = new Notification(R.drawable.logo, "Word of the day", System.currentTimeMillis());
	    
	    // Set sound and light
	    mNotification.flags|=Notification.FLAG_AUTO_CANCEL;
	    mNotification.defaults |= Notification.DEFAULT_SOUND;
	    mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
	    @SuppressWarnings("deprecation")
	    CharSequence from = "Word of the day";
	    CharSequence message = engword;

	      String type = "wd";
	      
	      Intent notificationIntent = new Intent(context, MainActivity.class); 

	      notificationIntent.putExtra("engword",engword); 
	      notificationIntent.putExtra("type",type); 
	      
	      // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
	      // extras with the newest word.
	      PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT); 

	      mNotification.setLatestEventInfo(context, from, message, contentIntent);
	    
	    // Id 0 is used each time, so a new word replaces the previous notification instead of
	    // stacking.
	    mNotificationManager.notify(0, mNotification);

	  }

}
