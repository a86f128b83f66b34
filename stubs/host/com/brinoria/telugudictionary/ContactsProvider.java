/*
 * Stand-in for the device's contacts provider (authority "com.android.contacts"), which only a
 * device has. It keeps one in-memory SQLite table per URI (data/emails, data/phones) with the
 * columns that readcontact asks for, answers query() for real and takes insert().
 */
package com.brinoria.telugudictionary;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ContactsProvider extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		for (String table : new String[] { "emails", "phones" }) {
			// contact_id, display_name, data1 (the address or the number) and data4 (an
			// email's display name)
			db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY, "
					+ Email.CONTACT_ID + " INTEGER, " + Phone.DISPLAY_NAME + " TEXT, "
					+ Email.DATA + " TEXT, " + Email.DISPLAY_NAME + " TEXT)");
		}
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return db.query(uri.getLastPathSegment(), projection, selection,
				selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return ContentUris.withAppendedId(uri,
				db.insert(uri.getLastPathSegment(), null, values));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// This changes no row and returns 0, unlike the device's contacts provider, which updates
		// matching rows. delete below behaves likewise.
		return 0;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Registers the stand-in and loads it from a contacts file, one "name,email,phone" line a
	 * contact; the email or the phone may be left empty.
	 */
	public static void load(String file) throws Exception {
		Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		long id = 0;
		for (String line : Files.readAllLines(Paths.get(file))) {
			String[] fields = line.split(",", -1);
			if (fields.length < 3) {
				continue;
			}
			id++;
			add(resolver, Email.CONTENT_URI, id, fields[0], fields[1]);
			add(resolver, Phone.CONTENT_URI, id, fields[0], fields[2]);
		}
	}

	private static void add(ContentResolver resolver, Uri uri, long id, String name, String data) {
		if (data.isEmpty()) {
			return;
		}
		ContentValues values = new ContentValues();
		values.put(Email.CONTACT_ID, id);
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Email.DISPLAY_NAME, name);
		values.put(Email.DATA, data);
		resolver.insert(uri, values);
	}
}
