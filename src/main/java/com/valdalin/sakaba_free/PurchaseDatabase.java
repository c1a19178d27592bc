package com.valdalin.sakaba_free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Items bought through the older (v2) billing service, kept in SQLite.
 * Column _id holds the product id.
 */
public class PurchaseDatabase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "purchase.db";
	/**
	 * Raising this calls onUpgrade, which leaves the table as it is.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_PURCHASED = "purchased";

	public PurchaseDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The primary key allows each product id only once.
		db.execSQL("CREATE TABLE " + TABLE_PURCHASED + " (_id TEXT PRIMARY KEY)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only version 1 exists
	}

	// All purchased product ids
	public Cursor queryAllPurchasedItems() {
		// The first call may create the file through onCreate. The caller closes the returned
		// cursor.
		return getReadableDatabase().query(TABLE_PURCHASED, new String[] { "_id" },
				null, null, null, null, null);
	}
}
