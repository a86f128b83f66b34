/*
 * Checks the word-of-the-day chain that MainActivity.onCreate starts: its first alarm is due at
 * 07:00 tomorrow, and firing an alarm posts today's word from the wordday table and sets the next
 * alarm as many days ahead as the wordday value in the validate preferences. The tests also open
 * MainActivity from the notification, check broadcasts reach its word view, and check that
 * analytics keeps one tracker per name.
 */
package com.brinoria.telugudictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class WordOfTheDayTest {

	Context context = RuntimeEnvironment.getApplication();
	AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	ShadowAlarmManager alarms = shadowOf(alarmManager);
	NotificationManager notificationManager = (NotificationManager) context
			.getSystemService(Context.NOTIFICATION_SERVICE);
	ShadowNotificationManager notifications = shadowOf(notificationManager);
	MainActivity main;

	@Before
	public void startApp() {
		main = Launcher.startMain();
	}

	/** Adds a word for the day that is days from today, then fires the pending alarm. */
	private ScheduledAlarm alarmWithWord(int days, int wordday) throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		SQLiteDatabase db = context.openOrCreateDatabase("Dictionary", 0, null);
		// A days value of 1 dates the word tomorrow so no row matches today; the row dated in 2000
		// never matches and checks that only today's row is posted.
		db.execSQL("INSERT INTO wordday (date, engword) VALUES (?, ?)", new Object[] {
				new SimpleDateFormat("dd/MM/yyyy").format(day.getTime()), "serendipity" });
		db.execSQL("INSERT INTO wordday (date, engword) VALUES ('01/01/2000', 'other')");
		db.close();
		context.getSharedPreferences("validate", Context.MODE_PRIVATE).edit().putInt("wordday", wordday).commit();
		ScheduledAlarm first = alarms.peekNextScheduledAlarm();
		// Cancelling the first alarm before firing it means the next peek returns only an alarm
		// set by the fired handler, or null if it set none.
		alarmManager.cancel(first.operation);
		first.operation.send();
		// Runs the broadcast queued on the main looper so the handler has finished before the next
		// alarm is read.
		shadowOf(Looper.getMainLooper()).idle();
		return alarms.peekNextScheduledAlarm();
	}

	/**
	 * Compares day of year, not year, so a year end passes: one day after the last day of a year
	 * is day 1 on both sides.
	 */
	private static void assertSevenOClock(int daysAhead, ScheduledAlarm alarm) {
		Calendar expected = Calendar.getInstance();
		expected.add(Calendar.DAY_OF_MONTH, daysAhead);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.triggerAtTime);
		assertEquals(expected.get(Calendar.DAY_OF_YEAR), at.get(Calendar.DAY_OF_YEAR));
		assertEquals("07:00:00", new SimpleDateFormat("HH:mm:ss").format(at.getTime()));
	}

	@Test
	public void alarmPostsTodaysWordWhichOpensTheMainScreen() throws Exception {
		// Firing with a gap of 1 sets the next alarm for 07:00 tomorrow again.
		assertSevenOClock(1, alarms.peekNextScheduledAlarm());
		assertSevenOClock(1, alarmWithWord(0, 1));
		Notification n = notifications.getNotification(0);
		assertEquals("Word of the day", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("serendipity", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// MainActivity shows an engword extra only when the type extra is wd, so showing the word
		// proves the content intent carries both.
		Intent tapped = shadowOf(n.contentIntent).getSavedIntent();
		MainActivity shown = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
		assertEquals("serendipity", shown.word.getText().toString());
	}

	@Test
	public void worddaySetsTheGapAndZeroStopsBoth() throws Exception {
		assertSevenOClock(3, alarmWithWord(0, 3));
		notificationManager.cancelAll();
		// A gap of 0 sets no next alarm and posts nothing even though today's word exists;
		// cancelAll first clears the notification from the call before.
		assertNull(alarmWithWord(0, 0));
		assertEquals(0, notifications.size());
	}

	@Test
	public void noWordForTodayStillSetsTheNextAlarm() throws Exception {
		assertSevenOClock(1, alarmWithWord(1, 1));
		assertEquals(0, notifications.size());
	}

	@Test
	public void mainScreenShowsBroadcastMessages() {
		CommonUtilities.displayMessage(context, "New words added");
		// Delivers the broadcast to the receiver MainActivity registered in onCreate.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("New words added", main.word.getText().toString());
	}

	@Test
	public void trackersAreBuiltOncePerName() {
		analytics app = (analytics) context;
		// The application object is the analytics class; one name asked twice gives the same
		// tracker, and different names give different ones.
		assertSame(app.getTracker(analytics.TrackerName.APP_TRACKER),
				app.getTracker(analytics.TrackerName.APP_TRACKER));
		assertNotSame(app.getTracker(analytics.TrackerName.GLOBAL_TRACKER),
				app.getTracker(analytics.TrackerName.ECOMMERCE_TRACKER));
		assertNotSame(app.getTracker(analytics.TrackerName.APP_TRACKER),
				app.getTracker(analytics.TrackerName.GLOBAL_TRACKER));
	}
}
