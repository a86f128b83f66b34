package com.brinoria.telugudictionary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * The launcher screen. Shows the word that the word-of-the-day notification hands in, and each
 * message that CommonUtilities.displayMessage broadcasts while it is up.
 */
public class MainActivity extends Activity {

	TextView word;

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			word.setText(intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		word = (TextView) findViewById(R.id.word);

		((analytics) getApplication()).getTracker(analytics.TrackerName.APP_TRACKER);

		// The table that wordday reads the word of the day from.
		SQLiteDatabase myDB = openOrCreateDatabase("Dictionary", MODE_PRIVATE, null);
		// IF NOT EXISTS keeps the table and its rows, because onCreate runs on every start of the
		// screen.
		myDB.execSQL("CREATE TABLE IF NOT EXISTS wordday (date TEXT, engword TEXT);");
		myDB.close();
		// The first alarm; wordday sets each next one.
		new wordday().settime(this);

		// Putting the constant first means a missing "type" extra, as in the launcher intent,
		// gives false rather than a NullPointerException, so the layout's text stays.
		if ("wd".equals(getIntent().getStringExtra("type"))) {
			word.setText(getIntent().getStringExtra("engword"));
		}
		// This registration is paired with the unregistration in onDestroy, so messages reach the
		// view for as long as the activity exists.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				CommonUtilities.DISPLAY_MESSAGE_ACTION));
	}

	@Override
	protected void onDestroy() {
		// Unregistering a receiver that was never registered throws, so keep this in step with
		// onCreate.
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_share) {
			startActivity(new Intent(this, readcontact.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
