package com.brinoria.telugudictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

/**
 * The launcher screen. Its menu opens the share screen.
 */
public class MainActivity extends Activity {

	TextView word;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		word = (TextView) findViewById(R.id.word);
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
