/*
 * Drives the share screen under Robolectric: each test fills the contacts provider from a file,
 * opens MainActivity and then the share screen through its menu, and reads list rows as
 * Launcher.rows draws them. The tests cover the two tab lists, how checking rows builds the
 * recipient strings emailnew and phonenonew, search filtering, and the intents the send buttons
 * start. Contacts must be loaded before the screen opens.
 */
package com.brinoria.telugudictionary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TabHost;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareScreenTest {

	/**
	 * Email tab rows expected from stubs/contacts.csv as rows() draws them; the contact with only
	 * a phone has no row here.
	 */
	static final List<String> EMAILS = Arrays.asList(
			"[ ] Anil Kumar anil@example.com",
			"[ ] Bhavani Rao bhavani@example.org",
			"[ ] Chandra Sekhar chandra@example.com");

	readcontact share;

	@Before
	public void openShareScreen() throws Exception {
		ContactsProvider.load("stubs/contacts.csv");
		// openShareScreen polls up to 500 times, 10 ms apart, for dataAdapteremail, so the lists
		// are filled when each test starts.
		share = Launcher.openShareScreen(Launcher.startMain());
	}

	@Test
	public void menuOpensShareScreenWithBothTabsListed() {
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		TabHost tabs = share.findViewById(R.id.tabHost);
		assertEquals("Email Contacts", shadowOf(shadowOf(tabs).getSpecByTag("Tab 1")).getIndicatorLabel());
		assertEquals("Phone Contacts", shadowOf(shadowOf(tabs).getSpecByTag("Tab 2")).getIndicatorLabel());
		assertEquals(EMAILS, Launcher.rows(share.mylist));
		assertEquals(Arrays.asList(
				"[ ] Anil Kumar  (+91 98480 11111)",
				"[ ] Bhavani Rao  (+91 98480 22222)",
				"[ ] Chandra Sekhar  (+91 98480 33333)",
				"[ ] Divya  (+91 98480 44444)"), Launcher.rows(share.mylist1));
	}

	@Test
	public void phoneListLoadsWhenNoContactHasAnEmail() throws Exception {
		Path file = Files.createTempFile("contacts", ".csv");
		// ContactsProvider.add skips empty data, so this contact lands only in the phones table
		// and the emails table stays empty.
		Files.write(file, Arrays.asList("Divya,,+91 98480 44444"));
		ContactsProvider.load(file.toString());
		readcontact noEmails = Launcher.openShareScreen(Launcher.startMain());
		assertEquals("No Record", ShadowToast.getTextOfLatestToast());
		assertEquals(0, noEmails.mylist.getAdapter().getCount());
		assertEquals(Arrays.asList("[ ] Divya  (+91 98480 44444)"), Launcher.rows(noEmails.mylist1));
	}

	private static void tap(ListView list, int row) {
		// getView with a null convertView builds a new row, so the click reaches only the listener
		// the adapter set on its box.
		CheckBox box = list.getAdapter().getView(row, null, list).findViewById(R.id.checkBox1);
		box.performClick();
	}

	@Test
	public void checkingRowsPicksRecipientsAndUncheckingDropsThem() {
		tap(share.mylist, 0);
		tap(share.mylist, 1);
		// Each checked address is appended followed by "; ", in tap order.
		assertEquals("anil@example.com; bhavani@example.org; ", share.emailnew);
		// The rebuilt adapter shows current picks as checked, so tapping row 0 again unchecks it
		// and drops its address.
		share.setadapteremail();
		tap(share.mylist, 0);
		assertFalse(share.emailnew.contains("anil@example.com"));
		share.setadapteremail();
		assertEquals("[ ] Anil Kumar anil@example.com", Launcher.rows(share.mylist).get(0));
		assertEquals("[x] Bhavani Rao bhavani@example.org", Launcher.rows(share.mylist).get(1));

		tap(share.mylist1, 3);
		assertEquals("+91 98480 44444; ", share.phonenonew);
		share.setadapter();
		assertEquals("[x] Divya  (+91 98480 44444)", Launcher.rows(share.mylist1).get(3));
		tap(share.mylist1, 3);
		assertFalse(share.phonenonew.contains("44444"));

		// Clicking the row itself, not its box, also picks the recipient and appends its address
		// last.
		share.mylist.performItemClick(null, 2, 0);
		assertTrue(share.emailnew.endsWith("chandra@example.com; "));
	}

	@Test
	public void searchNarrowsByAddressOrNameAndKeepsListOnNoMatch() {
		// Filtering follows each text change; a match on part of an address keeps only the second
		// row, and clearing the text brings all rows back.
		share.editsearchemail.setText("example.org");
		assertEquals(EMAILS.subList(1, 2), Launcher.rows(share.mylist));
		share.editsearchemail.setText("");
		assertEquals(EMAILS, Launcher.rows(share.mylist));
		share.editsearchemail.setText("Kumar");
		// With no match the screen shows a No Record toast and keeps the rows it had.
		assertEquals("No Record", ShadowToast.getTextOfLatestToast());
		assertEquals(EMAILS, Launcher.rows(share.mylist));

		share.editsearchphone.setText("rao");
		assertEquals(Arrays.asList("[ ] Bhavani Rao  (+91 98480 22222)"), Launcher.rows(share.mylist1));
		// Clears recorded toasts so the next assertion can only see a toast raised by the next
		// search.
		ShadowToast.reset();
		share.editsearchphone.setText("98480");
		assertEquals("No Record", ShadowToast.getTextOfLatestToast());
		assertEquals(1, share.mylist1.getAdapter().getCount());
		share.editsearchphone.setText("");
		assertEquals(4, share.mylist1.getAdapter().getCount());
	}

	@Test
	public void sendButtonsPassTheCheckedRecipients() {
		tap(share.mylist, 2);
		share.findViewById(R.id.btnemailsend).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the ACTION_SEND intent as its EXTRA_INTENT; its EXTRA_EMAIL array
		// holds the checked address without the "; " separator.
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertArrayEquals(new String[] { "chandra@example.com" },
				email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("English to Telugu Dictionary"));

		tap(share.mylist1, 0);
		share.findViewById(R.id.btnphonesend).performClick();
		Intent sms = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		// The SMS address extra is the raw phonenonew string, trailing "; " included.
		assertEquals("+91 98480 11111; ", sms.getStringExtra("address"));
		assertTrue(sms.getStringExtra("sms_body").contains("English to Telugu Dictionary"));
	}
}
