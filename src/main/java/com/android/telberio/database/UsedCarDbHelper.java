/*
 * Opens the used-car SQLite database and creates its tables the first time it is opened. One
 * shared helper instance is kept, built on the application context. It owns a fair ReentrantLock
 * that UncommittedCarDao and UsedCarSearchHistoryDao take before touching the database, so their
 * operations run one at a time. onCreate builds SearchHistoryTB, FilterRuleTable,
 * CollectUsedCarTable and UncommittedCarTable, and onUpgrade only logs.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.telberio.util.AppLog;

import java.util.concurrent.locks.ReentrantLock;

public class UsedCarDbHelper extends SQLiteOpenHelper {

	/**
	 * Passed to SQLiteOpenHelper. Raising this number makes the framework call onUpgrade, rather
	 * than onCreate, on a database that already exists.
	 */
	private static final int DATABASE_VERSION = 1;
	private static UsedCarDbHelper instance;
	private final ReentrantLock lock;

	private UsedCarDbHelper(Context ctx) {
		super(ctx, "cheyouhui_usedcar", null, DATABASE_VERSION);
		// In fair mode the lock is handed to waiting threads in the order they arrived.
		lock = new ReentrantLock(true);
	}

	/**
	 * Synchronized so that two threads cannot each build an instance. Using the application
	 * context keeps the long-lived singleton from holding a shorter-lived Context.
	 */
	public synchronized static UsedCarDbHelper getInstance(Context ctx) {
		if (instance == null) {
			instance = new UsedCarDbHelper(ctx.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Every statement uses IF NOT EXISTS, so this runs without failing on a database that already
	 * has some of the tables.
	 */
	private void createTables(SQLiteDatabase db) {
		createSearchHistoryTable(db);
		createFilterRuleTable(db);
		createCollectUsedCarTable(db);
		createUncommittedCarTable(db);
	}

	/**
	 * SQLite does not enforce varchar lengths, so the sizes declared in these tables do not limit
	 * how much text is stored.
	 */
	private void createSearchHistoryTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("SearchHistoryTB");
		sql.append("(");
		sql.append("keyword varchar(128), ");
		sql.append("datetime integer, ");
		sql.append("reserved1 varchar(1024), ");
		sql.append("reserved2 varchar(1024)");
		sql.append(")");

		db.execSQL(sql.toString());
	}

	private void createFilterRuleTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("FilterRuleTable");
		sql.append("(");
		sql.append("type varchar(128), ");
		sql.append("value varchar(10), ");
		sql.append("title varchar(1024)");
		sql.append(")");

		db.execSQL(sql.toString());
	}

	private void createCollectUsedCarTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("CollectUsedCarTable");
		sql.append("(");
		sql.append("id varchar(128), ");
		sql.append("iconurl varchar(1024), ");
		sql.append("name varchar(128), ");
		sql.append("mile varchar(128), ");
		sql.append("registrationdate varchar(128), ");
		sql.append("price varchar(128), ");
		sql.append("completion varchar(128), ");
		sql.append("time varchar(128)");
		sql.append(")");

		db.execSQL(sql.toString());
	}

	/**
	 * These column names must stay in step with UncommittedCarMapper, which reads and writes
	 * neither reserved column. The number columns get SQLite's numeric affinity.
	 */
	private void createUncommittedCarTable(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE IF NOT EXISTS ");
		sql.append("UncommittedCarTable");
		sql.append("(");
		sql.append("CarID varchar(128), ");
		sql.append("ImagePath varchar(1024), ");
		sql.append("BrandName varchar(258), ");
		sql.append("BrandId varchar(64), ");
		sql.append("GearBox number, ");
		sql.append("EngineCapacity varchar(1024), ");
		sql.append("Transfer number, ");
		sql.append("Price varchar(32), ");
		sql.append("MileAge varchar(32), ");
		sql.append("CityName varchar(128), ");
		sql.append("CityCode varchar(32), ");
		sql.append("Color number, ");
		sql.append("Owner varchar(128), ");
		sql.append("Phone varchar(64), ");
		sql.append("RegDate varchar(128), ");
		sql.append("VVTaxExpired varchar(128), ");
		sql.append("MOT varchar(128), ");
		sql.append("CompulsoryInsuranceExpired varchar(128), ");
		sql.append("VehicleLicense number, ");
		sql.append("RegCert number, ");
		sql.append("Invoice number, ");
		sql.append("AllowedTime varchar(128), ");
		sql.append("QQ varchar(128), ");
		sql.append("Desc varchar(1024), ");
		sql.append("Status number, ");
		sql.append("reserved1 varchar(1024), ");
		sql.append("reserved2 varchar(1024)");
		sql.append(")");

		db.execSQL(sql.toString());
	}

	public ReentrantLock getLock() {
		return lock;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		AppLog.logVerbose("DBOpenHelper", " onCreate(SQLiteDatabase db)"); //$NON-NLS-1$
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		AppLog.logVerbose("DBOpenHelper", "database begin upgrade..... version = " + newVersion); //$NON-NLS-1$ //$NON-NLS-2$
	}

}
