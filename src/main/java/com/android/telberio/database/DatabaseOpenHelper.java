/*
 * Opens the app's main SQLite database and creates all of its tables the first time the database
 * file is made. One helper instance, built on the application context, is shared across the
 * process. It also hands out a fair ReentrantLock that DAOs take to serialise their reads and
 * writes. onCreate calls createTables, which runs one CREATE TABLE IF NOT EXISTS statement per
 * table. onUpgrade does nothing, so existing databases keep their original schema, and getDatabase
 * keeps a cached writable handle that it reopens once it has been closed.
 */
package com.android.telberio.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.android.telberio.util.AppLog;

import java.util.concurrent.locks.ReentrantLock;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade, which changes nothing here. A table
	 * added to createTables therefore only appears in databases created afresh.
	 */
	private static final int DATABASE_VERSION = 1;
	/**
	 * A fair lock, so waiting threads get it roughly in arrival order. NewsFavoriteDao, PhotoDao
	 * and ReadBbsDao all use this one object.
	 */
	private final ReentrantLock lock = new ReentrantLock(true);

	/**
	 * Cached handle returned by getDatabase. It goes stale when any caller closes it.
	 */
	private SQLiteDatabase database;

	private static DatabaseOpenHelper instance;

	private DatabaseOpenHelper(Context context) {
		super(context, "cheyouhui", null, DATABASE_VERSION);
	}

	/**
	 * Synchronized, and built on the application context, so the shared helper keeps the
	 * application context and not the caller's one.
	 */
	public synchronized static DatabaseOpenHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Every statement uses IF NOT EXISTS, so running this again on a database that already has the
	 * tables leaves them and their rows untouched.
	 */
	private void createTables(SQLiteDatabase db) {

		createWeatherTable(db);

		createUserCarTable(db);
		createWeizhangTable(db);
		createNewsTable(db);
		createPhotoTable(db);
		createWzQueryTimeTable(db);

		// 车险投保表
		createAccidentRecordTable(db);
		createApplicantTable(db);

		/**
		 * 已读消息表
		 */
		createMsgCentreTable(db);

		/**
		 * 实时油价表
		 */
		createNewoilTable(db);

		/**
		 * 已读资讯（爱车）表
		 */
		createReadNewsTable(db);

		/**
		 * 资讯收藏表
		 */
		createNewsFavoriteTable(db);

		/**
		 * 记一笔表
		 */
		createAccountingTable(db);

		/**
		 * 汽车论坛搜索历史表
		 */
		createBbsSearchHistoryTable(db);

		/**
		 * 车友会浏览记录表
		 */
		createBbsHistoryTable(db);

		/**
		 * 车型对比数据缓存表 */
		createCarModelCompareTable(db);
        
		/**
		 * 推送消息表
		 */
		createPushTable(db);

		/**
		 * 已读咨询表
		 */
		createReadInfoTable(db);
		
		/**
		 * 已读汽车论坛帖子表
		 */
		createReadBbsTable(db);
	}

	private void createReadBbsTable(SQLiteDatabase db) {
		// BBSId has no unique constraint; ReadBbsDao.markRead checks isRead first to keep one row
		// per post. Each creation is logged at error level.
		String sqlReadBBSTable = "CREATE TABLE IF NOT EXISTS ReadBBS(_id integer primary key autoincrement, BBSId varchar(30) )";
		db.execSQL(sqlReadBBSTable);
		Log.e("DBOpenHelper", "createReadBBSTB");
	}

	private void createReadInfoTable(SQLiteDatabase db) {
		String sqlReadInfoTable = "CREATE TABLE IF NOT EXISTS ReadInfo(_id integer primary key autoincrement, InfoId varchar(30) )";
		db.execSQL(sqlReadInfoTable);
		Log.e("DBOpenHelper", "createReadInfoTB");
	}

	private void createPushTable(SQLiteDatabase db) {
		// msgId is the primary key with no declared type, so push rows are unique per msgId.
		String sqlPushTable = "CREATE TABLE IF NOT EXISTS push("
				+ "msgId primary key, "
				+ "title varchar(100), "
				+ "message varchar(1024), "
				+ "type integer, "
				+ "isRead integer, "
				+ "time date, "
				+ "url varchar(2048), "
				+ "content_id varchar(20), "
				+ "reserver varchar(1024)"
				+ ")";

		db.execSQL(sqlPushTable);
	}
    
	private void createCarModelCompareTable(SQLiteDatabase db) {
		// _id is a text primary key, which is why CarModelCompareDao.add fails on an id that is
		// already saved. PARAMS holds the '#'/'&' encoded parameter list, and INSERT_TIME holds
		// the save time in milliseconds.
		String sql = "CREATE TABLE IF NOT EXISTS CARMODELCOMPARE(_id varchar(50) primary key,NAME varchar(100),GEARBOS varchar(100),PRICE varchar(20),PIC varchar(1024),PIC_COUNT varchar(20),PARAMS text,INSERT_TIME number)";
        
		db.execSQL(sql);
	}
	
	private void createBbsHistoryTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS bbs_history(_id integer primary key autoincrement, infoId varchar(30),title varchar(30),pic varchar(1024),auther varchar(20),featurePic varchar(1024),responses varchar(20),views varchar(20),time varchar(20),type varchar(10),updateTime number,reserved varchar(100))";
        
		db.execSQL(sql);
	}
	
	private void createBbsSearchHistoryTable(SQLiteDatabase db) {
		// keyword is the primary key, so each search term is stored at most once.
		String s = "CREATE TABLE IF NOT EXISTS BBSSearchHistoryTB(keyword varchar(128) primary key, datetime integer, pinyin varchar(1024), type integer, reserved1 varchar(1024), reserved2 varchar(1024))";
       db.execSQL(s);

	}

	private void createAccountingTable(SQLiteDatabase db) {
		String oilAccountTbString = "CREATE TABLE IF NOT EXISTS accounting(id integer primary key autoincrement, uid varchar(50) , amount number , type number , date date , remark varchar(100) , reserve varchar(100) )";
       db.execSQL(oilAccountTbString);
	}

	private void createNewsFavoriteTable(SQLiteDatabase db) {
		String sqls = "CREATE TABLE IF NOT EXISTS newsFavorite(_id integer primary key autoincrement, newsId varchar(30) , url varchar(2048) , iconUrl varchar(1024) , title varchar(100) , desc varchar(1024) , uid varchar(100) , reserved varchar(100)) ";

		   db.execSQL(sqls);    
	}

	private void createReadNewsTable(SQLiteDatabase db) {
		String s = "CREATE TABLE IF NOT EXISTS ReadNews(_id integer primary key autoincrement, newsId varchar(30) )";
       db.execSQL(s);
	}

	private void createWeatherTable(SQLiteDatabase db) {
	       String cardetailTbString = "CREATE TABLE IF NOT EXISTS weather(_id integer primary key autoincrement, cityname varchar(10), day varchar(20), temperaturehight number, temperaturelow number, describe varchar(20), picurl varchar(1000), washcar varchar(20), restrict varchar(10), wind varchar(20) )";
	        db.execSQL(cardetailTbString);
	}
	
	private void createUserCarTable(SQLiteDatabase db) {
		// No primary key is declared here or in the next several tables, so nothing in the schema
		// stops duplicate rows.
		String UserCarTbString = "CREATE TABLE IF NOT EXISTS UserCarTB(carName varchar(512), lpn varchar(64), VAO varchar(64), phoneNumber varchar(64), vin varchar(64), vfn varchar(64), userName varchar(128), passWord varchar(128), rn varchar(64), owner varchar(128), checktime varchar(20), carId varchar(512), cityid varchar(32), brandid varchar(32), carpicurl varchar(1024), local varchar(10))";

		db.execSQL(UserCarTbString);
	}
	
	private void createWeizhangTable(SQLiteDatabase db) {
		String weizhangTbString = "CREATE TABLE IF NOT EXISTS WeizhangTB(weiZhangId varchar(64), lpn varchar(64), time varchar(64), location varchar(1024), reason varchar(1024), penalty number, points number, deal number, illegalNo varchar(128), readed number, db_status number, tip varchar(128), fee number)";
		
		db.execSQL(weizhangTbString);
	}
	
	private void createNewsTable(SQLiteDatabase db) {
		String newsTbString = "CREATE TABLE IF NOT EXISTS NewsTB(msgId varchar(64), timeYMD varchar(64), timeHMS varchar(64), title varchar(512), introduction varchar(2048), picUrl varchar(1024), detail varchar(1024), readed number)";
		
		db.execSQL(newsTbString);
	}
	
	private void createPhotoTable(SQLiteDatabase db) {
		// PhotoDao matches rows by lpn and photeType and updates an existing pair instead of
		// inserting a second one.
		String photoTbString = "CREATE TABLE IF NOT EXISTS PhotoTB(photeType number, lpn varchar(64), photePath varchar(1024), upload number)";

		db.execSQL(photoTbString);
	}
	
	private void createWzQueryTimeTable(SQLiteDatabase db) {
		String wzQueryTimeString = "CREATE TABLE IF NOT EXISTS WZQueryTimeTB(lpn varchar(64), time varchar(128))";

		db.execSQL(wzQueryTimeString);		
	}

	private void createAccidentRecordTable(SQLiteDatabase db) {
		String accidentRecordTbString = "CREATE TABLE IF NOT EXISTS AccidentRecordTB(accident_time integer, accident_scene varchar(128), accident_data_path varchar(512), accident_description varchar(64), insurance_company varchar(128), report_number varchar(128), accident_disposal_state integer, accident_liability integer, accident_memo varchar(1024), reserved1 varchar(1024), reserved2 varchar(1024))";

		db.execSQL(accidentRecordTbString);
	}

	private void createApplicantTable(SQLiteDatabase db) {
		String applicantTbString = "CREATE TABLE IF NOT EXISTS ApplicantTB(lpn varchar(64), name varchar(128), phoneNumber varchar(64), gender integer, city varchar(32), address varchar(512), zipcode varchar(32), invoice_title varchar(1024), reserved1 varchar(1024), reserved2 varchar(1024))";

		db.execSQL(applicantTbString);
	}

    private void createMsgCentreTable(SQLiteDatabase db) {
        String messageCenterTbString = "CREATE TABLE IF NOT EXISTS MsgCentreTB(title varchar(128), content varchar(1024), datetime integer, status integer, reserved1 varchar(1024), reserved2 varchar(1024))";

        db.execSQL(messageCenterTbString);
    }

    private void createNewoilTable(SQLiteDatabase db) {
        // _id here is a plain varchar column, not an integer row key.
        String newoilTbString = "CREATE TABLE IF NOT EXISTS newoil(_id varchar(20),name varchar(20),price varchar(20))";
        db.execSQL(newoilTbString);
    }

    /**
     * Returns the single lock object; each DAO must release it itself after every lock() call.
     */
    public ReentrantLock getLock() {
		return lock;
	}

	public SQLiteDatabase getDatabase() {
		// Reopens when the cached handle was never opened or has since been closed, for example by
		// a DAO calling db.close().
		if (database == null || !database.isOpen()) {
			database = this.getWritableDatabase();
		}
		return database;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		AppLog.logVerbose("DBOpenHelper", " onCreate(SQLiteDatabase db)");
		// Runs only when the database file is first created, inside the transaction that
		// SQLiteOpenHelper opens for it.
		createTables(db);
	}

	/**
	 * Left empty, so a version bump keeps every existing table and row as it is and adds no new
	 * table.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// do nothing.
	}

}
