/*
 * The host's part, under Robolectric; not a test, and kept out of the default test run. It loads
 * the contacts stand-in from a file (-Dcontacts=FILE, else stubs/contacts.csv), starts
 * MainActivity from the launcher intent, prints the main screen, opens the share screen from the
 * options menu as a user would and prints each tab's rows once the contacts have loaded.
 */
package com.brinoria.telugudictionary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		ContactsProvider.load(System.getProperty("contacts", "stubs/contacts.csv"));
		MainActivity main = startMain();
		System.out.println("Main screen: " + main.word.getText());
		readcontact share = openShareScreen(main);
		TabHost tabs = share.findViewById(R.id.tabHost);
		for (int tab = 0; tab < 2; tab++) {
			TabSpec spec = shadowOf(tabs).getSpecByTag("Tab " + (tab + 1));
			System.out.println(shadowOf(spec).getIndicatorLabel() + ":");
			for (String row : rows(tab == 0 ? share.mylist : share.mylist1)) {
				System.out.println("  " + row);
			}
		}
	}

	/** MainActivity, started from the launcher intent of the app. */
	static MainActivity startMain() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** Picks the share item of the main screen's menu and waits until both lists are filled. */
	static readcontact openShareScreen(MainActivity main) throws InterruptedException {
		shadowOf(main).clickMenuItem(R.id.menu_share);
		readcontact share = Robolectric
				.buildActivity(readcontact.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		for (int i = 0; i < 500 && share.dataAdapteremail == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return share;
	}

	/** Each row of a list as it is drawn: "[x] name code". */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			CheckBox name = row.findViewById(R.id.checkBox1);
			TextView code = row.findViewById(R.id.code);
			rows.add((name.isChecked() ? "[x] " : "[ ] ") + name.getText() + " " + code.getText());
		}
		return rows;
	}
}
