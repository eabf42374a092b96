package com.valvovio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valvovio.updation.Version3;
import com.telterex.logs.Logs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * The app's database. On first use it is built from the schema-and-data file in assets (the
 * tables as they were before version 3), then brought to version 3; an older database is brought
 * to version 3 on upgrade.
 */
public class DbHelper extends SQLiteOpenHelper {

	public static final String DB_NAME = "icd.db";
	public static final int DB_VERSION = 3;
	/** Plain SQL statements, each ending with ";" at the end of a line; "--" lines are comments. */
	public static final String DB_ASSET = "db/icd.sql";

	private final transient Context mContext;

	public DbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		Logs.d("constructor");
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logs.d("creating database from " + DB_ASSET);
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					mContext.getAssets().open(DB_ASSET), "UTF-8"));
			StringBuilder statement = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				String trimmed = line.trim();
				if (trimmed.length() == 0 || trimmed.startsWith("--"))
					continue;
				statement.append(line).append('\n');
				if (trimmed.endsWith(";")) {
					db.execSQL(statement.toString());
					statement.setLength(0);
				}
			}
			reader.close();
		} catch (IOException e) {
			// Thrown inside onCreate's transaction, so nothing half-built is kept.
			throw new IllegalStateException("Cannot read " + DB_ASSET, e);
		}
		upgradeToVersion3(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logs.d("upgrading database from " + oldVersion + " to " + newVersion);
		if (oldVersion < 3)
			upgradeToVersion3(db);
	}

	private void upgradeToVersion3(SQLiteDatabase db) {
		Version3 version3 = new Version3();
		version3.addFavStatusField(db);
		version3.insertChiroPractorField(mContext, db);
	}
}
