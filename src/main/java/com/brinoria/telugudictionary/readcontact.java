/*
 * Shows the device's email and phone contacts in two tabs, each as a list of check boxes, and
 * sends an invitation by email or SMS to the ticked ones. Both lists are first loaded on a worker
 * thread behind a spinner, after which a Handler builds the adapters on the main thread. The
 * search boxes rerun the same provider queries as the user types. Ticking a row appends its
 * address or number to emailnew or phonenonew. The adapters read these "; "-terminated strings
 * back to restore ticks, and the two send buttons pass them to the outgoing intents.
 */
package com.brinoria.telugudictionary;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class readcontact extends Activity {

	int type = 0;
	/**
	 * Recipient strings, where each entry is followed by "; ", e.g. "111; 222; ". The check-box
	 * listeners and the email row click write them; getView and the send buttons read them.
	 */
	String phonenonew = "", emailnew = "";
	ListView mylist;
	MyCustomAdapter dataAdapter = null;
	MyCustomAdapteremail dataAdapteremail = null;
	ListView mylist1;
	/**
	 * Phone contacts backing mylist1. They are replaced only when a query returns at least one
	 * row.
	 */
	ArrayList<phoneno> contactList;
	/**
	 * Email contacts backing mylist. The same replacement rule applies.
	 */
	ArrayList<phoneno> contactListemail;
	EditText editsearchemail;
	EditText editsearchphone;

	ArrayAdapter<String> adapter;
	ArrayList<String> listItems;
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listitem);

		TabHost tabs = (TabHost) findViewById(R.id.tabHost);
		// When a TabHost is looked up by id rather than hosted by a TabActivity, setup() must run
		// before any addTab call.
		tabs.setup();

		TabSpec spec1 = tabs.newTabSpec("Tab 1");
		spec1.setContent(R.id.tab1);
		spec1.setIndicator("Email Contacts",
				getResources().getDrawable(R.drawable.emailicon));

		TabSpec spec2 = tabs.newTabSpec("Tab 2");
		spec2.setIndicator("Phone Contacts",
				getResources().getDrawable(R.drawable.phoneicon));
		spec2.setContent(R.id.tab2);

		tabs.addTab(spec1);
		tabs.addTab(spec2);

		// mylist receives the email adapter and mylist1 the phone adapter; see setadapteremail and
		// setadapter.
		mylist = (ListView) findViewById(R.id.list1);
		mylist1 = (ListView) findViewById(R.id.list2);

		contactList = new ArrayList<phoneno>();
		contactListemail = new ArrayList<phoneno>();
		phonenonew = "";

		mylist.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i,
					long arg3) {
				phoneno contact = (phoneno) parent.getItemAtPosition(i);
				// Each click appends again, so clicking the same row twice adds that address
				// twice. Unticking its check box removes only one copy.
				emailnew += (contact.getCode()) + "; ";
				Toast.makeText(
						getApplicationContext(),
						"Clicked on Row: " + contact.getCode(),
						Toast.LENGTH_LONG).show();
			}
		});

		editsearchemail = (EditText) findViewById(R.id.editsearchemail);
		Button btnemailsendemail = (Button) findViewById(R.id.btnemailsend);
		editsearchphone = (EditText) findViewById(R.id.editsearchphone);
		Button btnphonesend = (Button) findViewById(R.id.btnphonesend);
		// Not cancelable, so the spinner stays until the handler dismisses it after both queries
		// finish.
		final ProgressDialog dialog = new ProgressDialog(this);

		dialog.setCancelable(false);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setMessage("Getting Email & Phone Contacts ...");
		dialog.show();

		// Created on the main thread, so handleMessage runs there, where setting adapters on the
		// ListViews is allowed.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				dialog.dismiss();
				setadapter();
				setadapteremail();
			}
		};

		Thread checkUpdate = new Thread() {

			@Override
			public void run() {
				try {
					// Both calls pass "", so searching stays false and neither touches the views
					// from this thread. If read throws, phonenos is skipped, but the message below
					// is still sent, so the dialog always closes.
					read("");
					phonenos("");
				} catch (Exception e) {
					e.printStackTrace();
				}

				handler.sendEmptyMessage(0);
			}
		};
		checkUpdate.start();

		btnemailsendemail.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				Intent intentEmail = new Intent(
						android.content.Intent.ACTION_SEND);
				// Splitting on "; " turns "a@x; b@y; " into two addresses, because split drops the
				// trailing empty string.
				intentEmail.putExtra(android.content.Intent.EXTRA_EMAIL,
						emailnew.split("; "));
				intentEmail.putExtra(android.content.Intent.EXTRA_SUBJECT,
						"Bharath English-Tamil Dictionary");
				intentEmail
						.putExtra(
								android.content.Intent.EXTRA_TEXT,
								"Feeling difficult to understand the meaning of an English word? Then here is the solution -  English to Telugu Dictionary. This android app gives you the Telugu meaning of every English word. It is free to use and even it works Offline without Internet. Follow this link to download this app from Play Store:\nhttps://play.google.com/store/apps/details?id=com.brinoria.telugudictionary");
				// With this MIME type the chooser offers apps that handle mail messages.
				intentEmail.setType("message/rfc822");

				readcontact.this.startActivity(Intent.createChooser(
						intentEmail, "Choose an email provider :"));

			}
		});

		btnphonesend.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {

				Intent i = new Intent(Intent.ACTION_VIEW);
				// The number string goes through unchanged, with its "; " separators, e.g. "111;
				// 222; ".
				i.putExtra("address", phonenonew);
				i.putExtra(
						"sms_body",
						"Feeling difficult to understand the meaning of an English word? Then here is the solution -  English to Telugu Dictionary. This android app gives you the Telugu meaning of every English word. It is free to use and even it works Offline without Internet. Follow this link to download this app from Play Store:\nhttps://play.google.com/store/apps/details?id=com.brinoria.telugudictionary");
				i.setType("vnd.android-dir/mms-sms");
				startActivity(i);

			}
		});

		editsearchemail.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Runs on every edit, and the provider query runs synchronously here on the main
			// thread.
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String word = editsearchemail.getText().toString();
				// read("") leaves searching false and so does not rebuild the adapter; the reset
				// list is shown by the explicit call that follows. A non-empty word rebuilds the
				// adapter inside read.
				if (word.equals("")) {
					read("");
					setadapteremail();
				} else {
					read(word);
				}
			}

		});

		editsearchphone.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				String word = editsearchphone.getText().toString();
				// Same split as the email search: the empty case rebuilds the phone adapter here,
				// while phonenos(word) does it itself.
				if (word.equals("")) {
					phonenos("");
					setadapter();
				} else {
					phonenos(word);
				}
			}

		});

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	
	/**
	 * Fills contactListemail from email rows sorted by display name. An empty word queries every
	 * row. Otherwise the word is matched with "%" on both sides. Zero rows keep the previous list
	 * and show "No Record".
	 */
	public void read(String word) {
		// Set only for a non-empty word, which comes only from the search box on the main thread.
		boolean searching = false;

		Cursor cursor;
		if (word.equals("")) {
			cursor = getContentResolver().query(
					CommonDataKinds.Email.CONTENT_URI, new String[] {
							CommonDataKinds.Email.CONTACT_ID,
							CommonDataKinds.Email.DISPLAY_NAME,
							CommonDataKinds.Email.DATA }, null, null,
					CommonDataKinds.Email.DISPLAY_NAME + " ASC");
		} else {
			searching = true;
			cursor = getContentResolver()
					.query(CommonDataKinds.Email.CONTENT_URI,
							new String[] { CommonDataKinds.Email.CONTACT_ID,
									CommonDataKinds.Email.DISPLAY_NAME,
									CommonDataKinds.Email.DATA },
							CommonDataKinds.Phone.NUMBER + " like ?",
							new String[] { "%" + word + "%" },
							CommonDataKinds.Email.DISPLAY_NAME + " ASC");
		}

		if (cursor.getCount() != 0) {
			// Cleared only after a non-empty result. An empty result therefore keeps the previous
			// list on screen.
			contactListemail.clear();
			while (cursor.moveToNext()) {
				String phoneName = cursor
						.getString(cursor
								.getColumnIndex(CommonDataKinds.Email.DISPLAY_NAME));

				String emailNo = cursor.getString(cursor
						.getColumnIndex(CommonDataKinds.Email.DATA));
				phoneno contact = new phoneno(emailNo, phoneName, false);
				contactListemail.add(contact);

			}
			// The initial load passes "", so the adapter is never rebuilt from the worker thread.
			if (searching) {
				setadapteremail();
			}
		} else {
			// The first load runs on a worker thread, which cannot show a toast itself.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "No Record",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
		// Closed on both branches, after the rows have been copied into phoneno objects.
		cursor.close();
	}

	public void phone(String word) {
		boolean searching = false;

		Cursor cursor;
		if (word.equals("")) {
			cursor = getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.NUMBER, Phone.DISPLAY_NAME }, null,
					null, Phone.DISPLAY_NAME + " ASC");
		} else {
			searching = true;
			cursor = getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.NUMBER, Phone.DISPLAY_NAME },
					Phone.DISPLAY_NAME + " like ?",
					new String[] { "%" + word + "%" },
					Phone.DISPLAY_NAME + " ASC");
		}

		if (cursor.getCount() != 0) {
			while (cursor.moveToNext()) {
				String phoneName = cursor.getString(cursor
						.getColumnIndex(Phone.DISPLAY_NAME));

				String phoneNo = cursor.getString(cursor
						.getColumnIndex(Phone.NUMBER));

				listItems.add(phoneName + "\n" + phoneNo);

			}
			if (searching) {
				adapter.notifyDataSetChanged();
			}
		} else {
			Toast.makeText(getApplicationContext(), "No Record",
					Toast.LENGTH_SHORT).show();
		}
		cursor.close();
	}

	/**
	 * Same contract as read, but for phone numbers into contactList, filtered by display name and
	 * left unsorted.
	 */
	public void phonenos(String word) {
		boolean searching = false;

		Cursor cursor;
		if (word.equals("")) {
			cursor = getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.NUMBER, Phone.DISPLAY_NAME, Phone.NUMBER },
					null, null, null);

		} else {
			searching = true;
			cursor = getContentResolver().query(Phone.CONTENT_URI,
					new String[] { Phone.NUMBER, Phone.DISPLAY_NAME },
					Phone.DISPLAY_NAME + " like ?",
					new String[] { "%" + word + "%" },
					null);

		}

		if (cursor.getCount() != 0) {
			contactList.clear();
			// Each row becomes a phoneno with the number as its code, the display name as its name
			// and selected set to false.
			while (cursor.moveToNext()) {
				String phoneName = cursor.getString(cursor
						.getColumnIndex(Phone.DISPLAY_NAME));

				String phoneNo = cursor.getString(cursor
						.getColumnIndex(Phone.NUMBER));

				phoneno contact = new phoneno(phoneNo, phoneName, false);
				contactList.add(contact);

			}
			// As in read, only a typed search rebuilds the adapter from here.
			if (searching) {
				setadapter();
			}
		} else {
			// Also reached from the worker thread on the first load, hence runOnUiThread.
			runOnUiThread(new Runnable() {
				public void run() {
					Toast.makeText(getApplicationContext(), "No Record",
							Toast.LENGTH_SHORT).show();
				}
			});
		}
		cursor.close();
	}

	/**
	 * A new adapter is built each time, because MyCustomAdapter copies the list when constructed
	 * and does not see later changes to contactList.
	 */
	public void setadapter() {
		// create an adapter from the phone contact list

		dataAdapter = new MyCustomAdapter(this, R.layout.phonelist,
				contactList);

		// Assign adapter to ListView
		mylist1.setAdapter(dataAdapter);
	}

	/**
	 * Builds a new MyCustomAdapteremail over contactListemail and assigns it to mylist, so the
	 * adapter reflects the list as it is at this moment.
	 */
	public void setadapteremail() {
		// create an adapter from the email contact list

		dataAdapteremail = new MyCustomAdapteremail(this, R.layout.phonelist,
				contactListemail);

		// Assign adapter to ListView
		mylist.setAdapter(dataAdapteremail);
	}

	/**
	 * Phone rows: the check box shows the contact name and the text view shows the number in
	 * parentheses. The tick state is tied to phonenonew.
	 */
	private class MyCustomAdapter extends ArrayAdapter<phoneno> {

		private ArrayList<phoneno> contactList;

		/**
		 * The superclass receives the caller's list, while getView reads from the copy made here.
		 * Both hold the same elements at construction.
		 */
		public MyCustomAdapter(Context context, int textViewResourceId,
				ArrayList<phoneno> contactList) {
			super(context, textViewResourceId, contactList);
			this.contactList = new ArrayList<phoneno>();
			this.contactList.addAll(contactList);
		}

		/**
		 * Caches the two child views in the row's tag, so recycled rows skip findViewById.
		 */
		private class ViewHolder {
			TextView code;
			CheckBox name;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Log.v("ConvertView", String.valueOf(position));

			ViewHolder holder = null;

			// Inflation and listener setup happen only for a fresh view. A recycled view keeps the
			// listener it got the first time.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.phonelist, null);

				holder = new ViewHolder();
				holder.code = (TextView) convertView.findViewById(R.id.code);
				holder.name = (CheckBox) convertView
						.findViewById(R.id.checkBox1);
				convertView.setTag(holder);

				// The listener does not capture a contact. It reads whichever phoneno getView last
				// stored in the check box tag, so a recycled row acts on the contact it currently
				// shows.
				holder.name.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;

						phoneno contact = (phoneno) cb.getTag();
						if (cb.isChecked()) {
							// Appends on every tick. Because getView ticks boxes from phonenonew,
							// the string must stay in sync with what the user has chosen.
							phonenonew += (contact.getCode()) + "; ";
						} else {
							// Unchecking removes whole "code; " entries, inside and then at the
							// start. E.g. "111; 222; " with 111 unchecked becomes "222; ".
							if (phonenonew.contains("; " + contact.getCode() + "; ")) {
								phonenonew = phonenonew.replace(
										"; " + contact.getCode() + "; ", "; ");
							}
							if (phonenonew.startsWith(contact.getCode() + "; ")) {
								phonenonew = phonenonew.substring(
										contact.getCode().length() + 2);
							}
						}

					}
				});
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// position indexes the copied list made in the constructor.
			phoneno contact = contactList.get(position);

			// A code "111" is shown as " (111)".
			holder.code.setText(" (" + contact.getCode() + ")");
			holder.name.setText(contact.getName());

			// The checked state comes from the recipient string, so it survives row recycling. The
			// test matches a whole entry.
			if (("; " + phonenonew).contains("; " + contact.getCode() + "; ")) {
				holder.name.setChecked(true);
			} else {
				// Not listed in phonenonew, so the row falls back to the contact's flag. read and
				// phonenos create every phoneno with false.
				holder.name.setChecked((contact.isSelected()));
			}

			// Must be refreshed on each bind, because the listener attached above reads the
			// contact from this tag.
			holder.name.setTag(contact);

			return convertView;

		}

	}

	/**
	 * Email rows work like MyCustomAdapter, but they use emailnew instead of phonenonew and show
	 * the address without parentheses.
	 */
	private class MyCustomAdapteremail extends ArrayAdapter<phoneno> {

		private ArrayList<phoneno> contactList;

		public MyCustomAdapteremail(Context context, int textViewResourceId,
				ArrayList<phoneno> contactList) {
			super(context, textViewResourceId, contactList);
			this.contactList = new ArrayList<phoneno>();
			this.contactList.addAll(contactList);
		}

		private class ViewHolder {
			TextView code;
			CheckBox name;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Log.v("ConvertView", String.valueOf(position));

			ViewHolder holder = null;

			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.phonelist, null);

				holder = new ViewHolder();
				holder.code = (TextView) convertView.findViewById(R.id.code);
				holder.name = (CheckBox) convertView
						.findViewById(R.id.checkBox1);
				convertView.setTag(holder);

				holder.name.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;

						phoneno contact = (phoneno) cb.getTag();
						if (cb.isChecked()) {
							// Ticking appends "address; ", and unticking removes whole entries the
							// same way as the phone list.
							emailnew += (contact.getCode()) + "; ";
						} else {
							if (emailnew.contains("; " + contact.getCode() + "; ")) {
								emailnew = emailnew.replace(
										"; " + contact.getCode() + "; ", "; ");
							}
							if (emailnew.startsWith(contact.getCode() + "; ")) {
								emailnew = emailnew.substring(contact.getCode()
										.length() + 2);
							}
						}

					}
				});
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			phoneno contact = contactList.get(position);

			holder.code.setText(contact.getCode());
			holder.name.setText(contact.getName());

			if (("; " + emailnew).contains("; " + contact.getCode() + "; ")) {
				// Prefixing "; " lets the first entry match too: for emailnew "a@x; b@y; " the
				// tested text is "; a@x; b@y; ".
				holder.name.setChecked(true);
			} else {
				holder.name.setChecked((contact.isSelected()));
			}

			holder.name.setTag(contact);

			return convertView;

		}

	}
}
