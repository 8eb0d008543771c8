/*
 * Keeps the app's local SQLite data in one helper that callers share through getInstance. onCreate
 * builds every table from the CREATE_TABLE_ strings. onUpgrade drops and rebuilds only tblDonHang,
 * and checkDonHang adds its later columns to an older table. Images and videos are kept in three
 * layers: album rows; per-item rows in anhalbum or videoalbum, keyed by an autoincrement id; and
 * rows in imageQueue or videoQueue, keyed by the object's own image id. select1Image and
 * select1Video read the queues one row at a time, and the queue delete methods remove a row by
 * that key. Other methods hold camera settings in configcamera and GPS fixes in gps. Most methods
 * catch their own exceptions, so a failure shows as a sentinel return (0, -1, false, null or an
 * empty list) or as nothing at all.
 */
package com.peltedor.bvgi.eclaim.dbhandle;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.peltedor.bvgi.eclaim.object.AlbumObject;
import com.peltedor.bvgi.eclaim.object.CameraOBJ;
import com.peltedor.bvgi.eclaim.object.GPSOBJ;
import com.peltedor.bvgi.eclaim.object.ImageAlbumObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper subclass. The framework calls onCreate the first time the DB_Eclaim file is
 * opened, and onUpgrade when the file's stored version is lower than DATABASE_VERSION. Each data
 * method opens the database itself through getWritableDatabase or getReadableDatabase, so the file
 * is created lazily on first use.
 */
public class DataBaseHanlder extends SQLiteOpenHelper {
	
	private static final String DATABASE_NAME = "DB_Eclaim";
	/**
	 * SQLiteOpenHelper compares this with the version stored in the file. Raising it to 2 makes
	 * the next open call onUpgrade with oldVersion 1 and newVersion 2.
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * Shared instance handed out by getInstance; once set, it lives for the rest of the process.
	 */
	private static DataBaseHanlder mInstance= null;

	/**
	 * Returns the one shared helper and creates it on the first call; later calls ignore ctx.
	 */
	public static DataBaseHanlder getInstance(Context ctx) {
		if (mInstance == null) {
			// Keeps the application context rather than ctx itself, so the long-lived helper does
			// not hold on to a short-lived component such as an Activity.
			mInstance = new DataBaseHanlder(ctx.getApplicationContext());
		}
		return mInstance;
	}
	/**
	 * The super constructor only records the name and version; the file is opened, created or
	 * upgraded on the first getWritableDatabase or getReadableDatabase call.
	 */
	public DataBaseHanlder(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// tblDonHang is the one table created without if not exists, so running onCreate while it
		// still exists would throw; onUpgrade drops it before calling onCreate.
		db.execSQL(CREATE_TABLE_DONHANG);
		db.execSQL(CREATE_TABLE_STATUS_CHECKIN);
		db.execSQL(CREATE_TABLE_NOTIFICATION_CHECKIN);
		db.execSQL(CREATE_TABLE_CONFIG_CAMERA);
		db.execSQL(CREATE_TABLE_ALBUM);
		db.execSQL(CREATE_TABLE_IMAGE_QUEUE);
		db.execSQL(CREATE_TABLE_VIDEO_QUEUE);
		db.execSQL(CREATE_TABLE_IMAGE_ALBUM);
		db.execSQL(CREATE_TABLE_GPS);
		db.execSQL(CREATE_TABLE_VIDEO_ALBUM);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only tblDonHang is dropped, so its rows are lost on every upgrade while rows in the
		// other tables survive. A new column added to another table's CREATE string therefore
		// needs its own ALTER TABLE step, as checkDonHang does for tblDonHang.
		String command = "DROP TABLE IF EXISTS " + TABLE_DONHANG;
		db.execSQL(command);
		// Tables created with if not exists are skipped when present; tblDonHang, dropped above,
		// is created again.
		onCreate(db);
	}
	/**
	 * Column names for tblDonHang. CREATE_TABLE_DONHANG, xoaTatCaDonhangHuy and checkDonHang all
	 * build their SQL from these constants, so renaming one changes the column name for new
	 * databases only; existing files keep the old name.
	 */
	private static final String TABLE_DONHANG = "tblDonHang";
	private static final String COL_DONHANG_ID= "iddonhang";
	private static final String COL_DONHANG_MACUOCGOI= "idcuocgoi";
	private static final String COL_DONHANG_SDTNGUOIGUI= "sodienthoaikhachhang";
	private static final String COL_DONHANG_TENNGUOIGUI= "ten";
	private static final String COL_DONHANG_DIACHINGUOIGUI= "diachikhachhang";
	private static final String COL_DONHANG_THONGTINHANG = "thongtin";
	private static final String COL_DONHANG_DIACHIGIAO = "diachigiao";
	private static final String COL_DONHANG_TIENUNG = "tienung";
	private static final String COL_DONHANG_TIENSHIP = "tienship";
	private static final String COL_DONHANG_KINHDO = "kinhdo";
	private static final String COL_DONHANG_VIDO = "vido";
	private static final String COL_DONHANG_THOIGIAN_PUSH = "thoigianpush";
	private static final String COL_DONHANG_THOIGIAN_GOI = "thoidiemgoi";
	private static final String COL_DONHANG_GHICHU = "ghichu";
	private static final String COL_DONHANG_TRANGTHAI = "trangthaihethan";
	private static final String COL_DONHANG_THOIGIANHETHAN = "thoigianhethan";
	/**
	 * xoaTatCaDonhangHuy matches rows on this column with the value -1.
	 */
	private static final String COL_DONHANG_KETQUA= "ketqua";
	
	
	/**
	 * Keys for statusCheckin. KEY_KINHDO_GPS, KEY_VIDO_GPS and KEY_IDNV are also used to build and
	 * query the gps table, so changing one of these strings renames the column in both tables.
	 */
	private static final String TABLE_STATUS_CHECKIN = "statusCheckin";
	private static final String KEY_STATUS_CHECKIN = "statuscheckin";
	private static final String KEY_IDCUAHANG_CHECKIN = "idcuahangcheckin";
	private static final String KEY_CURRENTTIME = "currenttime";
	private static final String KEY_KINHDO_GPS = "kinhdo";
	private static final String KEY_VIDO_GPS = "vido";
	/**
	 * Used only by the gps table; statusCheckin stores its accuracy under KEY_ACC_CHECKIN instead.
	 */
	private static final String KEY_ACC_GPS = "accuracy";
	private static final String KEY_ACC_CHECKIN = "acc";
	private static final String KEY_KINHDO_CUAHANG = "kinhdocuahang";
	private static final String KEY_VIDO_CUAHANG = "vidocuahang";
	private static final String KEY_TEN_CUAHANG = "tencuahang";
	private static final String KEY_MAKHACHHANG = "makhachhang";
	private static final String KEY_DIACHI_CUAHANG = "diachicuahang";
	private static final String KEY_IDNV = "idnv";
	private static final String KEY_ID_KEHOACHKHUVUC = "idkehoachkhuvuc";
	private static final String KEY_IDCHECKIN = "idcheckin";
	
	private static final String TABLE_NOTIFICATION_CHECKIN = "notificationcheckin";
	private static final String KEY_IDKEHOACH = "id_kehoach";
	private static final String KEY_IDKHACHHANG= "id_khachhang";
	private static final String KEY_TYPEKEHOACH = "typekehoach";
	private static final String KEY_TENKHACHHANG = "ten_khachhang";
	private static final String KEY_NOTE = "ghichu";
	private static final String KEY_TIMEIN = "timein";
	private static final String KEY_TIMEOUT= "timeout";
	
	private static final String KEY_NGAYLAPKEHOACH ="ngaylapkehoach";
	/**
	 * Names the loai column of both album (INTEGER) and gps (TEXT). Its string is the same as
	 * KEY_LOAI in the media tables.
	 */
	private static final String KEY_TYPE_GPS = "loai";
	
	/**
	 * configcamera has no key column. isContainCamera and updateInfoCamera find rows by
	 * KEY_CONFIG_OPTION_STATE, and nothing in the schema stops two rows from sharing a value, in
	 * which case an update changes both.
	 */
	private static final String TABLE_CONFIG_CAMERA = "configcamera";
	private static final String KEY_CONFIG_FLASH_STATE = "flashstate";
	private static final String KEY_CONFIG_OPTION_STATE = "chuyencamera";
	
	
	private static final String TABLE_ALBUM = "album";
	/**
	 * KEY_IDALBUM_SV is filled from getId_server, and KEY_IDALBUM_DB is the table's autoincrement
	 * key. updateALBUM matches rows on KEY_IDALBUM_DB, and updateAlbumServer matches them on
	 * KEY_IDALBUM_SV.
	 */
	private static final String KEY_IDALBUM_SV = "id_album_sv";
	private static final String KEY_IDALBUM_DB = "id_album_db";
	private static final String KEY_IDNV_ALBUM = "idnv";
	private static final String KEY_IDCUAHANGALBUM = "idcuahang";
	private static final String KEY_IDLOAIALBUM = "loaialbum";
	private static final String KEY_ID_CHUCNANGALBUM = "chucnangalbum";
	/**
	 * KEY_TENALBUM and KEY_DIACHIALBUM hold the same strings as KEY_TEN_CUAHANG and
	 * KEY_DIACHI_CUAHANG, so album and statusCheckin use identical column names for these fields.
	 */
	private static final String KEY_TENALBUM = "tencuahang";
	private static final String KEY_KINHDO_ALBUM = "kinhdo";
	private static final String KEY_ACC_ALBUM = "acc";
	private static final String KEY_DIACHIALBUM = "diachicuahang";
	private static final String KEY_GHICHU_ALBUM = "ghichu";
	private static final String KEY_VIDO_ALBUM = "vido";
	private static final String KEY_THOIGIAN_ALBUM = "thoigian";
	
	
	
	/**
	 * Column keys shared by imageQueue, videoQueue, anhalbum and videoalbum. The four CREATE
	 * strings below reuse them, so each constant names the same column in all four tables.
	 */
	private static final String TABLE_IMAGE_QUEUE = "imageQueue";
	private static final String KEY_IDANHALBUM = "idanhalbum";
	private static final String KEY_IDALBUM= "idalbum";
	private static final String KEY_CLAIM_ID = "claimId";
	private static final String KEY_GARA_ID = "garaId";
	private static final String KEY_IDNV_ANH = "idnv";
	private static final String KEY_TENALBUM_ANH = "tencuahang";
	private static final String KEY_THOIGIAN_ANH = "thoigian";
	private static final String KEY_KINHDO_ANH = "kinhdo";
	private static final String KEY_ACC_ANH = "acc";
	private static final String KEY_VIDO_ANH = "vido";
	private static final String KEY_DIACHI_ANH = "diachi";
	private static final String KEY_GHICHU_ANH = "ghichu";
	private static final String KEY_PATH = "path";
	private static final String KEY_LOAI = "loai";
	private static final String KEY_THOIGIAN_GUIANH = "thoigiangui";
	private static final String KEY_LOAI_IMAGE = "loaimage";
	
	private static final String KEY_LOAI_HOSO_CHUNGTU = "loaihosochungtu";
	private static final String KEY_INFO_REPAIR_ID = "idbiensoxe";
	private static final String KEY_TYPE_GARA = "typegara";
	private static final String KEY_LOAITHAYTHE_SUACHUA = "loaisuachuathaythe";
	private static final String KEY_GARA_URN = "imagegaraurn";
	
	private static final String TABLE_VIDEO_QUEUE = "videoQueue";
	
	
	/**
	 * iddonhang is an integer primary key, so SQLite fills it with the row id whenever an insert
	 * leaves it out.
	 */
	private static final String CREATE_TABLE_DONHANG = "CREATE TABLE "+TABLE_DONHANG+"("+COL_DONHANG_ID+" integer primary key,"+ COL_DONHANG_MACUOCGOI+" INTEGER,"+COL_DONHANG_SDTNGUOIGUI+ " TEXT,"
	+COL_DONHANG_TENNGUOIGUI+ " TEXT,"+COL_DONHANG_DIACHINGUOIGUI+ " TEXT,"+COL_DONHANG_THONGTINHANG+ " TEXT,"
	+COL_DONHANG_DIACHIGIAO+ " TEXT,"+COL_DONHANG_TIENUNG+" FLOAT,"+COL_DONHANG_TIENSHIP+" FLOAT,"+COL_DONHANG_KINHDO+" FLOAT,"
	+COL_DONHANG_VIDO+" FLOAT,"+COL_DONHANG_THOIGIAN_PUSH+" TEXT,"+COL_DONHANG_THOIGIAN_GOI+" TEXT,"+COL_DONHANG_GHICHU+" TEXT,"+COL_DONHANG_TRANGTHAI+" INTEGER,"
	+COL_DONHANG_THOIGIANHETHAN+" INTEGER,"+COL_DONHANG_KETQUA+" INTEGER)";
	
	private static final String CREATE_TABLE_STATUS_CHECKIN = "CREATE TABLE if not exists "+TABLE_STATUS_CHECKIN+"("+KEY_STATUS_CHECKIN+" INTEGER,"+ KEY_IDCUAHANG_CHECKIN+" INTEGER,"+KEY_CURRENTTIME
	+" TEXT,"+KEY_KINHDO_GPS+" TEXT,"+KEY_VIDO_GPS+" TEXT,"+KEY_ACC_CHECKIN+" TEXT,"
	+KEY_KINHDO_CUAHANG+ " TEXT,"+KEY_VIDO_CUAHANG+" TEXT,"+KEY_TEN_CUAHANG+" TEXT,"+KEY_MAKHACHHANG+" TEXT,"
	+KEY_DIACHI_CUAHANG+" TEXT,"+KEY_IDNV+" TEXT,"+KEY_ID_KEHOACHKHUVUC+" INTEGER,"+KEY_IDCHECKIN+" INTEGER)";
	
	private static final String CREATE_TABLE_NOTIFICATION_CHECKIN = "CREATE TABLE if not exists "+TABLE_NOTIFICATION_CHECKIN+"("+KEY_IDKEHOACH+" INTEGER PRIMARY KEY AUTOINCREMENT ,"+ KEY_IDKHACHHANG+" INTEGER,"+KEY_TYPEKEHOACH
	+" INTEGER,"+KEY_TENKHACHHANG+" TEXT,"+KEY_NOTE+" TEXT,"+KEY_TIMEIN
	+" TEXT,"+KEY_TIMEOUT+" TEXT)";
		
	private static final String CREATE_TABLE_CONFIG_CAMERA = "CREATE TABLE if not exists "+TABLE_CONFIG_CAMERA+"("+KEY_CONFIG_FLASH_STATE+" TEXT,"+ KEY_CONFIG_OPTION_STATE+" INTEGER)";
	
	private static final String CREATE_TABLE_ALBUM = "CREATE TABLE if not exists "+TABLE_ALBUM+"("+KEY_IDALBUM_DB+" INTEGER PRIMARY KEY AUTOINCREMENT ,"+ KEY_IDALBUM_SV+" INTEGER,"+KEY_IDNV_ALBUM
			+" INTEGER,"+KEY_IDCUAHANGALBUM+" INTEGER,"+KEY_TYPE_GPS+" INTEGER,"
			+KEY_IDLOAIALBUM+ " INTEGER,"+KEY_ID_CHUCNANGALBUM+" INTEGER,"+KEY_TENALBUM+" TEXT,"+KEY_KINHDO_ALBUM+" TEXT,"+KEY_ACC_ALBUM+" TEXT,"+KEY_DIACHIALBUM+" TEXT,"
			+KEY_GHICHU_ALBUM+" TEXT,"+KEY_VIDO_ALBUM+ " TEXT,"+KEY_THOIGIAN_ALBUM+" TEXT)";
	
	/**
	 * KEY_IDANHALBUM is a primary key without AUTOINCREMENT. insertImageQUEUE supplies it from the
	 * object, so a second insert with the same id breaks the key and fails. KEY_IDALBUM_SV is TEXT
	 * here but INTEGER in album; select1Image reads it back with getLong, and SQLite converts the
	 * value.
	 */
	private static final String CREATE_TABLE_IMAGE_QUEUE = "CREATE TABLE if not exists "+TABLE_IMAGE_QUEUE+"("+KEY_IDANHALBUM+" INTEGER PRIMARY KEY,"+ KEY_IDALBUM+" LONG, "+KEY_CLAIM_ID
			+" TEXT, "+KEY_GARA_ID+" TEXT,"+KEY_IDALBUM_SV+" TEXT, "+KEY_IDNV_ANH+" INTEGER,"
			+KEY_PATH+ " TEXT,"+KEY_KINHDO_ANH+" TEXT,"+KEY_DIACHI_ANH+" TEXT,"+KEY_THOIGIAN_GUIANH+" TEXT,"+KEY_TENALBUM_ANH+" TEXT,"
			+KEY_THOIGIAN_ANH+" TEXT,"+KEY_LOAI+ " INTEGER,"+KEY_LOAI_IMAGE+" LONG,"+KEY_INFO_REPAIR_ID+" INTEGER,"+KEY_LOAI_HOSO_CHUNGTU+" INTEGER,"+KEY_TYPE_GARA+" TEXT,"
			+KEY_LOAITHAYTHE_SUACHUA+" INTEGER,"+KEY_GARA_URN+" TEXT,"+KEY_ACC_ANH+" TEXT,"
			+KEY_VIDO_ANH+" TEXT,"+KEY_GHICHU_ANH+" TEXT)";
	
	/**
	 * Same columns as imageQueue except KEY_INFO_REPAIR_ID, which is why insertVideoQUEUE and
	 * select1Video leave that field out.
	 */
	private static final String CREATE_TABLE_VIDEO_QUEUE = "CREATE TABLE if not exists "+TABLE_VIDEO_QUEUE+"("+KEY_IDANHALBUM+" INTEGER PRIMARY KEY,"+ KEY_IDALBUM+" LONG, "+KEY_CLAIM_ID
			+" TEXT, "+KEY_GARA_ID+" TEXT,"+KEY_IDALBUM_SV+" TEXT, "+KEY_IDNV_ANH+" INTEGER,"
			+KEY_PATH+ " TEXT,"+KEY_KINHDO_ANH+" TEXT,"+KEY_DIACHI_ANH+" TEXT,"+KEY_THOIGIAN_GUIANH+" TEXT,"+KEY_TENALBUM_ANH+" TEXT,"
			+KEY_THOIGIAN_ANH+" TEXT,"+KEY_LOAI+ " INTEGER,"+KEY_LOAI_IMAGE+" LONG,"+KEY_LOAI_HOSO_CHUNGTU+" INTEGER,"+KEY_TYPE_GARA+" TEXT,"
			+KEY_LOAITHAYTHE_SUACHUA+" INTEGER,"+KEY_GARA_URN+" TEXT,"+KEY_ACC_ANH+" TEXT,"
			+KEY_VIDO_ANH+" TEXT,"+KEY_GHICHU_ANH+" TEXT)";
	
	private static final String TABLE_IMAGE_ALBUM = "anhalbum";
	private static final String KEY_PATH_THUMBNAIL_SMALL = "path_thumbnail_small";
	private static final String KEY_PATH_THUMBNAIL_MEDIUM = "path_thumbnail_medium";
	/**
	 * anhalbum generates KEY_IDANHALBUM itself, so insertImageALBUM never sets it, and the row id
	 * that insert returns is that key.
	 */
	private static final String CREATE_TABLE_IMAGE_ALBUM = "CREATE TABLE if not exists "+TABLE_IMAGE_ALBUM+"("+KEY_IDANHALBUM+" INTEGER PRIMARY KEY AUTOINCREMENT ,"+ KEY_IDALBUM+" LONG,"+KEY_CLAIM_ID
			+" TEXT,"+KEY_GARA_ID+" TEXT,"+KEY_IDNV_ANH+" INTEGER, "
			+KEY_PATH+" TEXT,"+KEY_KINHDO_ANH+ " TEXT,"
			+KEY_DIACHI_ANH+" TEXT,"+KEY_THOIGIAN_GUIANH+" TEXT,"+KEY_TENALBUM_ANH+" TEXT,"
			+KEY_THOIGIAN_ANH+" TEXT,"+KEY_LOAI+ " INTEGER,"+KEY_LOAI_IMAGE+" LONG,"+KEY_LOAI_HOSO_CHUNGTU+" INTEGER,"+KEY_TYPE_GARA+" TEXT,"+KEY_INFO_REPAIR_ID+" INTEGER,"+KEY_LOAITHAYTHE_SUACHUA+" INTEGER,"
			+KEY_GARA_URN+" TEXT,"+KEY_ACC_ANH+" TEXT,"+KEY_VIDO_ANH+" TEXT,"+KEY_GHICHU_ANH+" TEXT)";
	
	/**
	 * Columns of the gps table. The ones declared INTEGER are read back with getInt, and KEY_SPEED
	 * with getDouble, in select100GPS.
	 */
	private static final String KEY_TYPE_NETWORK = "loaiketnoi";
	private static final String KEY_STATUS_GPS = "trangthaigps";
	private static final String KEY_STATUS_SAVING_POWER = "isCheDoTietKiemPin";
	private static final String TABLE_GPS = "gps";
	private static final String KEY_ID_GPS = "id";
	private static final String KEY_THOIGIAN_GPS = "thoigian";
	private static final String KEY_THOIGIAN_SERVER_GPS = "thoigianserver";
	private static final String KEY_DEVICE = "device";
	private static final String KEY_PIN = "pin";
	private static final String KEY_MSG_FAKE_GPS = "appfakegps";
	private static final String TABLE_VIDEO_ALBUM = "videoalbum";
	
	/**
	 * The stored column name differs from the constant's name, so SQL that touches this column has
	 * to use the constant rather than a guessed string.
	 */
	private static final String KEY_IDPUSH = "idpushpush";
	private static final String KEY_DAGUI = "dagui";
	private static final String KEY_STATUS_FAKE_GPS = "isFakeGPS";
	private static final String KEY_SPEED = "speed";
	
	private static final String KEY_DUOCCHON = "duocchon";
	private static final String KEY_TRANGTHAI = "trangthai";
	
	/**
	 * gps uses an autoincrement id. select100GPS sorts on it to get the newest rows, and deleteGps
	 * deletes by it.
	 */
	private static final String CREATE_TABLE_GPS = "CREATE TABLE if not exists "+TABLE_GPS+"("+KEY_ID_GPS+" INTEGER PRIMARY KEY AUTOINCREMENT ,"+ KEY_KINHDO_GPS+" TEXT,"+KEY_IDNV
		+" TEXT,"+KEY_ACC_GPS+" TEXT,"+KEY_THOIGIAN_GPS+" TEXT,"
		+KEY_THOIGIAN_SERVER_GPS+" TEXT,"+KEY_DEVICE+ " TEXT,"
		+KEY_PIN+" TEXT,"+KEY_TYPE_GPS+" TEXT,"+KEY_VIDO_GPS+" TEXT,"+KEY_MSG_FAKE_GPS
		+" TEXT,"+KEY_IDPUSH+" TEXT,"+KEY_TYPE_NETWORK+" INTEGER,"+KEY_STATUS_GPS+" INTEGER,"+KEY_STATUS_SAVING_POWER+" INTEGER,"+KEY_SPEED+" DOUBLE,"+KEY_STATUS_FAKE_GPS+" INTEGER)";
	
	/**
	 * Mirrors anhalbum without KEY_INFO_REPAIR_ID, with its own autoincrement key.
	 */
	private static final String CREATE_TABLE_VIDEO_ALBUM = "CREATE TABLE if not exists "+TABLE_VIDEO_ALBUM+"("+KEY_IDANHALBUM+" INTEGER PRIMARY KEY AUTOINCREMENT ,"+ KEY_IDALBUM+" LONG,"+KEY_CLAIM_ID
			+" TEXT,"+KEY_GARA_ID+" TEXT,"+KEY_IDNV_ANH+" INTEGER, "
			+KEY_PATH+" TEXT,"+KEY_KINHDO_ANH+ " TEXT,"
			+KEY_DIACHI_ANH+" TEXT,"+KEY_THOIGIAN_GUIANH+" TEXT,"+KEY_TENALBUM_ANH+" TEXT,"
			+KEY_THOIGIAN_ANH+" TEXT,"+KEY_LOAI+ " INTEGER,"+KEY_LOAI_IMAGE+" LONG,"+KEY_LOAI_HOSO_CHUNGTU+" INTEGER,"+KEY_TYPE_GARA+" TEXT,"+KEY_LOAITHAYTHE_SUACHUA+" INTEGER,"
			+KEY_GARA_URN+" TEXT,"+KEY_ACC_ANH+" TEXT,"+KEY_VIDO_ANH+" TEXT,"+KEY_GHICHU_ANH+" TEXT)";
	
	/**
	 * Deletes every row but keeps the table and its schema. The name is joined straight into the
	 * SQL, so it must be a real table name such as one of the TABLE_ constants. An unknown name
	 * throws SQLiteException to the caller, because nothing here catches it.
	 */
	public void truncateTable(String tblGiaoDichName) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM " + tblGiaoDichName);
	}
	/**
	 * Clears tblDonHang through truncateTable and leaves the table in place.
	 */
	public void truncateDonhang() {
		truncateTable(TABLE_DONHANG);
		
	}
	
	/**
	 * Removes the tblDonHang rows whose COL_DONHANG_KETQUA is -1 and reports whether at least one
	 * was removed. It returns false both when no row holds -1 and when the table is empty.
	 */
	public boolean xoaTatCaDonhangHuy() {
		SQLiteDatabase db = this.getWritableDatabase();
		
		// -1 is bound as the text "-1". SQLite applies the INTEGER column's numeric affinity to it
		// before comparing, so it matches rows that store the integer -1.
		String[] whereArgs = new String[] { String.valueOf(-1)};
		int result = db.delete(TABLE_DONHANG,COL_DONHANG_KETQUA + " =? ", whereArgs);
		return (result > 0);
	}

	/**
	 * Brings an older tblDonHang up to the current columns by adding COL_DONHANG_THOIGIANHETHAN
	 * and COL_DONHANG_THOIGIAN_GOI when they are missing. Each check runs before its ALTER because
	 * SQLite rejects adding a column that already exists. Any failure, including a missing table,
	 * is swallowed, so the caller gets no signal either way.
	 */
	public void checkDonHang() {
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			
			if (!isFieldExist(TABLE_DONHANG, COL_DONHANG_THOIGIANHETHAN)){
				db.execSQL("ALTER TABLE " + TABLE_DONHANG + " ADD COLUMN "+COL_DONHANG_THOIGIANHETHAN+" INTEGER;");
				
			}
			if (!isFieldExist(TABLE_DONHANG, COL_DONHANG_THOIGIAN_GOI)){
				db.execSQL("ALTER TABLE " + TABLE_DONHANG + " ADD COLUMN "+COL_DONHANG_THOIGIAN_GOI+" TEXT;");
				
			}
		
		} catch (Exception e) {

		}
	}
	/**
	 * Tells whether a column exists by running a LIMIT 0 query. The query returns no rows, but its
	 * cursor still carries the column list, and getColumnIndex gives -1 for a name not in it. For
	 * example, isFieldExist("tblDonHang", "ketqua") is true after onCreate. A missing table makes
	 * rawQuery throw, and the exception reaches the caller.
	 */
	public boolean isFieldExist(String tableName, String fieldName) {
		boolean isExist = false;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("SELECT * FROM " + tableName + " LIMIT 0",
				null);

		if (res.getColumnIndex(fieldName) != -1) {
			isExist = true;
		}
		return isExist;
	}
	
	
	/**
	 * True when configcamera holds a row whose KEY_CONFIG_OPTION_STATE equals idcamera. The long
	 * is joined into the SQL as a plain number, so no quoting is needed. Any query error leaves
	 * the result false.
	 */
	public boolean isContainCamera(long idcamera) {
		
		boolean value = false;
		SQLiteDatabase db = this.getReadableDatabase();
    	Cursor c = null;
        try {        	
            c = db.rawQuery("SELECT * FROM "+TABLE_CONFIG_CAMERA+ " WHERE "+KEY_CONFIG_OPTION_STATE+" = "+idcamera, null);
            if(c.getCount() > 0){
            	value = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
			try {
				// Closing has its own try, so a close failure is only printed and cannot replace
				// the result. That includes the case where c is still null because rawQuery threw.
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
        return value;
    }
	
	/**
	 * Reads every configcamera row into a CameraOBJ, in the order SQLite returns them; an empty
	 * table gives an empty list. Exceptions are not caught here.
	 */
	public List<CameraOBJ> getAllCameraOBJ(){
		List<CameraOBJ> list = new ArrayList<CameraOBJ>();
		
		SQLiteDatabase db = this.getReadableDatabase();
		
		String selectQuery = "SELECT  * FROM " + TABLE_CONFIG_CAMERA;
		Cursor cursor = db.rawQuery(selectQuery, null);
		// moveToFirst returns false when there are no rows, so the do-while body never runs on an
		// empty cursor.
		if (cursor.moveToFirst()) {
			do {
				CameraOBJ camera = new CameraOBJ();
				camera.setChonFlash(cursor.getString(cursor.getColumnIndex(KEY_CONFIG_FLASH_STATE)));
				camera.setChuyencamera(cursor.getInt(cursor.getColumnIndex(KEY_CONFIG_OPTION_STATE)));
				list.add(camera);
			} while(cursor.moveToNext());
		}
		return list;
	}
	
	/**
	 * Sets the flash value on the configcamera rows that match the camera's option value, and
	 * returns false when no row matched; insertConfigCamera is the method that adds a missing row.
	 * synchronized locks the shared instance, so this cannot interleave with the other
	 * synchronized camera methods on the same object.
	 */
	public synchronized boolean updateInfoCamera(CameraOBJ camera){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values;
		long rowupdateInfoCamera = 0;
		try {

			// updating row
			values = new ContentValues();
			values.put(KEY_CONFIG_OPTION_STATE, camera.getChuyencamera());
			values.put(KEY_CONFIG_FLASH_STATE, camera.getChonFlash());
			// The match value is the same value just put into KEY_CONFIG_OPTION_STATE, so that
			// column is written back unchanged; in effect only the flash state changes.
			String[] whereArgs = new String[] {String.valueOf(camera.getChuyencamera())};
			rowupdateInfoCamera = db.update(TABLE_CONFIG_CAMERA, values,
					KEY_CONFIG_OPTION_STATE + " =? ", whereArgs);
					
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return rowupdateInfoCamera > 0;
	}
	
	/**
	 * Adds one configcamera row and returns its row id. -1 means SQLite refused the row; 0 means
	 * an exception other than the handled one was thrown.
	 */
	public synchronized long insertConfigCamera(CameraOBJ camera){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values;
		long rowinsertConfig = 0;
		try {
			values = new ContentValues();
			values.put(KEY_CONFIG_FLASH_STATE, camera.getChonFlash());
			values.put(KEY_CONFIG_OPTION_STATE, camera.getChuyencamera());

			rowinsertConfig = db.insert(TABLE_CONFIG_CAMERA, null, values);

		} catch (SQLiteException e) {
			// When the message says the table is missing, the table is created with the same
			// definition as CREATE_TABLE_CONFIG_CAMERA and the insert is tried once more. Any
			// other SQLiteException leaves the result at 0.
			if (e.getMessage().contains("no such table")) {
				try {
					db.execSQL("CREATE TABLE if not exists "+TABLE_CONFIG_CAMERA+"("+KEY_CONFIG_FLASH_STATE+" TEXT,"+ KEY_CONFIG_OPTION_STATE+" INTEGER)");
					// creating row
					values = new ContentValues();
					values.put(KEY_CONFIG_FLASH_STATE, camera.getChonFlash());
					values.put(KEY_CONFIG_OPTION_STATE, camera.getChuyencamera());

					rowinsertConfig = db.insert(TABLE_CONFIG_CAMERA, null, values);

				} catch (SQLException e2) {
					e2.printStackTrace();
				}

			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return rowinsertConfig;
	} 
	/**
	 * Empties configcamera. An SQL error is printed, and the call still returns normally.
	 */
	public synchronized void deleteConfigCamera(){
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			db.execSQL("DELETE FROM " + TABLE_CONFIG_CAMERA);
		} catch (SQLException e) {
			e.printStackTrace();
		} 
	}
	
	
	
	/**
	 * Adds one image row to anhalbum from the object's fields and returns the generated
	 * KEY_IDANHALBUM. It returns 0 if an exception is thrown while building or inserting, and -1
	 * if SQLite refuses the row.
	 */
	public long insertImageALBUM(ImageAlbumObject object){
		long rowComment = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_IDALBUM, object.getIdalbum());
			values.put(KEY_CLAIM_ID, object.getClaimId());
			values.put(KEY_GARA_ID, object.getGaraId());
			values.put(KEY_THOIGIAN_ANH, object.getThoigianchup());
			values.put(KEY_TENALBUM_ANH, object.getTendaily());
			// Coordinates and accuracy go into TEXT columns, so SQLite stores their text form; the
			// select methods turn them back into doubles with getDouble.
			values.put(KEY_KINHDO_ANH, object.getKinhdo());
			values.put(KEY_VIDO_ANH, object.getVido());
			values.put(KEY_ACC_ANH, object.getAcc());
			values.put(KEY_DIACHI_ANH, object.getDiachi());
			values.put(KEY_GHICHU_ANH, object.getGhichu());
			values.put(KEY_PATH, object.getPath());
			values.put(KEY_IDNV_ANH, object.getIdnhanvien());
			values.put(KEY_LOAI, object.getType());
			values.put(KEY_THOIGIAN_GUIANH, object.getThoigiangui());
			values.put(KEY_LOAI_IMAGE, object.getLoaiImage());
			values.put(KEY_LOAI_HOSO_CHUNGTU, object.getLoaiHoSoChungTu());
			values.put(KEY_GARA_URN, object.getGaraUrn());
			values.put(KEY_TYPE_GARA, object.getGaraType());
			values.put(KEY_INFO_REPAIR_ID, object.getInfoRepairId());
			values.put(KEY_LOAITHAYTHE_SUACHUA , object.getLoaiSuaChuaThayThe());

			rowComment = db.insert(TABLE_IMAGE_ALBUM, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rowComment;
	}
	/**
	 * Same as insertImageALBUM but writes to videoalbum, and leaves out KEY_INFO_REPAIR_ID because
	 * that table has no such column.
	 */
	public long insertVideoALBUM(ImageAlbumObject object){
		long rowComment = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_IDALBUM, object.getIdalbum());
			values.put(KEY_CLAIM_ID, object.getClaimId());
			values.put(KEY_GARA_ID, object.getGaraId());
			values.put(KEY_THOIGIAN_ANH, object.getThoigianchup());
			values.put(KEY_TENALBUM_ANH, object.getTendaily());
			values.put(KEY_KINHDO_ANH, object.getKinhdo());
			values.put(KEY_VIDO_ANH, object.getVido());
			values.put(KEY_ACC_ANH, object.getAcc());
			values.put(KEY_DIACHI_ANH, object.getDiachi());
			values.put(KEY_GHICHU_ANH, object.getGhichu());
			values.put(KEY_PATH, object.getPath());
			values.put(KEY_IDNV_ANH, object.getIdnhanvien());
			values.put(KEY_LOAI, object.getType());
			values.put(KEY_THOIGIAN_GUIANH, object.getThoigiangui());
			values.put(KEY_LOAI_IMAGE, object.getLoaiImage());
			values.put(KEY_LOAI_HOSO_CHUNGTU, object.getLoaiHoSoChungTu());
			values.put(KEY_GARA_URN, object.getGaraUrn());
			values.put(KEY_TYPE_GARA, object.getGaraType());
			values.put(KEY_LOAITHAYTHE_SUACHUA , object.getLoaiSuaChuaThayThe());

			rowComment = db.insert(TABLE_VIDEO_ALBUM, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rowComment;
	}
	
	
	/**
	 * Reads one imageQueue row into an object, or returns null when the queue is empty or the read
	 * fails. The query has no ORDER BY, so SQL does not fix which row comes back. A row stays
	 * queued until deleteImageQUEUEbyID removes it by its KEY_IDANHALBUM, so repeated calls can
	 * return the same row.
	 */
	public ImageAlbumObject select1Image() {
		ImageAlbumObject obj = null;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		String selectQuery = "SELECT * FROM " + TABLE_IMAGE_QUEUE
				+ " LIMIT 1";
		
		try {
			cursor = db.rawQuery(selectQuery, null);
			if (cursor != null) {
				// The while acts as an if: the return inside ends the loop after the first row,
				// and LIMIT 1 allows only one row anyway.
				while (cursor.moveToNext()) {
					obj = new ImageAlbumObject();
					obj.setIdimage(cursor.getInt(cursor.getColumnIndex(KEY_IDANHALBUM)));
					obj.setIdalbum(cursor.getLong(cursor.getColumnIndex(KEY_IDALBUM)));
					obj.setClaimId(cursor.getString(cursor.getColumnIndex(KEY_CLAIM_ID)));
					obj.setGaraId(cursor.getString(cursor.getColumnIndex(KEY_GARA_ID)));
					obj.setIdalbum_server(cursor.getLong(cursor.getColumnIndex(KEY_IDALBUM_SV)));
					obj.setIdnhanvien(cursor.getString(cursor.getColumnIndex(KEY_IDNV_ANH)));
					obj.setGhichu(cursor.getString(cursor.getColumnIndex(KEY_GHICHU_ANH)));
					obj.setTendaily(cursor.getString(cursor.getColumnIndex(KEY_TENALBUM_ANH)));
					obj.setKinhdo(cursor.getDouble(cursor.getColumnIndex(KEY_KINHDO_ANH)));
					obj.setVido(cursor.getDouble(cursor.getColumnIndex(KEY_VIDO_ANH)));
					obj.setAcc(cursor.getDouble(cursor.getColumnIndex(KEY_ACC_ANH)));
					obj.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
					obj.setDiachi(cursor.getString(cursor.getColumnIndex(KEY_DIACHI_ANH)));
					obj.setType(cursor.getInt(cursor.getColumnIndex(KEY_LOAI)));
					obj.setLoaiImage(cursor.getLong(cursor.getColumnIndex(KEY_LOAI_IMAGE)));
					obj.setLoaiHoSoChungTu(cursor.getInt(cursor.getColumnIndex(KEY_LOAI_HOSO_CHUNGTU)));
					obj.setGaraUrn(cursor.getString(cursor.getColumnIndex(KEY_GARA_URN)));
					obj.setGaraType(cursor.getString(cursor.getColumnIndex(KEY_TYPE_GARA)));
					obj.setLoaiSuaChuaThayThe(cursor.getInt(cursor.getColumnIndex(KEY_LOAITHAYTHE_SUACHUA)));
					obj.setThoigianchup(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_ANH)));
					obj.setThoigiangui(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_GUIANH)));
					obj.setInfoRepairId(cursor.getInt(cursor.getColumnIndex(KEY_INFO_REPAIR_ID)));
					// Returning inside the try still runs the finally block, so the cursor is
					// closed before obj reaches the caller.
					return obj;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	/**
	 * Writes the note and KEY_LOAI to every videoalbum row whose path equals the object's path,
	 * and returns true when at least one row changed. String.valueOf turns a null path into the
	 * text "null", which matches only a row that stores that text.
	 */
	public boolean updateVideoALBUMByPath(ImageAlbumObject object){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values;
		long rowupdateImageAlbum = 0;
		try {

			// updating row
			values = new ContentValues();
			values.put(KEY_GHICHU_ANH, object.getGhichu());
			values.put(KEY_LOAI, object.getType());
			String[] whereArgs = new String[] {String.valueOf(object.getPath())};
			rowupdateImageAlbum = db.update(TABLE_VIDEO_ALBUM, values,
					KEY_PATH + " =? ", whereArgs);
					
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return rowupdateImageAlbum > 0;
	}
	/**
	 * Video counterpart of select1Image, reading videoQueue. It sets no repair id because
	 * videoQueue lacks that column.
	 */
	public ImageAlbumObject select1Video() {
		ImageAlbumObject obj = null;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		String selectQuery = "SELECT * FROM " + TABLE_VIDEO_QUEUE
				+ " LIMIT 1";
		
		try {
			cursor = db.rawQuery(selectQuery, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					obj = new ImageAlbumObject();
					obj.setIdimage(cursor.getInt(cursor.getColumnIndex(KEY_IDANHALBUM)));
					obj.setIdalbum(cursor.getLong(cursor.getColumnIndex(KEY_IDALBUM)));
					obj.setClaimId(cursor.getString(cursor.getColumnIndex(KEY_CLAIM_ID)));
					obj.setGaraId(cursor.getString(cursor.getColumnIndex(KEY_GARA_ID)));
					obj.setIdalbum_server(cursor.getLong(cursor.getColumnIndex(KEY_IDALBUM_SV)));
					obj.setIdnhanvien(cursor.getString(cursor.getColumnIndex(KEY_IDNV_ANH)));
					obj.setGhichu(cursor.getString(cursor.getColumnIndex(KEY_GHICHU_ANH)));
					obj.setTendaily(cursor.getString(cursor.getColumnIndex(KEY_TENALBUM_ANH)));
					obj.setKinhdo(cursor.getDouble(cursor.getColumnIndex(KEY_KINHDO_ANH)));
					obj.setVido(cursor.getDouble(cursor.getColumnIndex(KEY_VIDO_ANH)));
					obj.setAcc(cursor.getDouble(cursor.getColumnIndex(KEY_ACC_ANH)));
					obj.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
					obj.setDiachi(cursor.getString(cursor.getColumnIndex(KEY_DIACHI_ANH)));
					obj.setType(cursor.getInt(cursor.getColumnIndex(KEY_LOAI)));
					obj.setLoaiImage(cursor.getLong(cursor.getColumnIndex(KEY_LOAI_IMAGE)));
					obj.setLoaiHoSoChungTu(cursor.getInt(cursor.getColumnIndex(KEY_LOAI_HOSO_CHUNGTU)));
					obj.setGaraUrn(cursor.getString(cursor.getColumnIndex(KEY_GARA_URN)));
					obj.setGaraType(cursor.getString(cursor.getColumnIndex(KEY_TYPE_GARA)));
					obj.setLoaiSuaChuaThayThe(cursor.getInt(cursor.getColumnIndex(KEY_LOAITHAYTHE_SUACHUA)));
					obj.setThoigianchup(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_ANH)));
					obj.setThoigiangui(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_GUIANH)));
					return obj;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	/**
	 * Deletes all videoalbum rows of one album and returns how many were removed, or -1 when an
	 * exception is thrown. The count from delete is cast to int before it is returned.
	 */
	public int deleteAllVideoALBUM(long idalbum){
		SQLiteDatabase db = this.getWritableDatabase();
		long rowinsertnotification = 0;
		try {

			// deleting row

			String[] whereArgs = new String[] { String.valueOf(idalbum)};
			rowinsertnotification = db.delete(TABLE_VIDEO_ALBUM, KEY_IDALBUM + " =? ",
					whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} 
		return (int) rowinsertnotification;
	}
	
	/**
	 * Image counterpart that removes every anhalbum row for the album. The album row itself is
	 * untouched; deleteALBUM is a separate call.
	 */
	public int deleteAllImageALBUM(long idalbum){
		SQLiteDatabase db = this.getWritableDatabase();
		long rowinsertnotification = 0;
		try {

			// deleting row

			String[] whereArgs = new String[] { String.valueOf(idalbum)};
			rowinsertnotification = db.delete(TABLE_IMAGE_ALBUM, KEY_IDALBUM + " =? ",
					whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} 
		return (int) rowinsertnotification;
	}
	/**
	 * Removes the album row with the given KEY_IDALBUM_DB and returns the count removed, 0 if
	 * none, -1 on an exception. It does not touch anhalbum or videoalbum.
	 */
	public int deleteALBUM(long id_album_db){
		SQLiteDatabase db = this.getWritableDatabase();
		long rowdeleteALBUM = 0;
		try {

			// deleting row
			String[] whereArgs = new String[] { String.valueOf(id_album_db)};
			rowdeleteALBUM = db.delete(TABLE_ALBUM, KEY_IDALBUM_DB + " =? ",
					whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} 
		return (int) rowdeleteALBUM;
	}
	/**
	 * Returns how many album videos are not of loai 2.
	 */
	public int CheckAllSendVideo(long idalbum){
		// COUNT(*) always yields exactly one row, which longForQuery reads as a long. Rows with a
		// NULL KEY_LOAI are not counted, because NULL != 2 is not true. An album with no videos
		// gives 0.
		return (int) DatabaseUtils.longForQuery(this.getReadableDatabase(), "SELECT COUNT(*) FROM " + TABLE_VIDEO_ALBUM
				+ " WHERE " + KEY_IDALBUM + " = ? AND " + KEY_LOAI + " != 2", new String[] { String.valueOf(idalbum) });
	}
	/**
	 * Image counterpart of CheckAllSendVideo: it counts the anhalbum rows of the album whose
	 * KEY_LOAI is not 2 by loading them into objects and returning the list size. For an album
	 * with three images of loai 0, 2 and 1 it returns 2. Rows with NULL loai are left out. On a
	 * failed query it returns the count gathered so far.
	 */
	public int CheckAllSend(long idalbum){
		List<ImageAlbumObject> lstimage = new ArrayList<ImageAlbumObject>();
		String selectQuery = "SELECT * FROM " + TABLE_IMAGE_ALBUM
				+ " WHERE " + KEY_IDALBUM + " = "
				+ idalbum + " AND  " + KEY_LOAI + " != " + 2 +
				" ORDER BY date(" + KEY_THOIGIAN_ANH + ") ASC";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					ImageAlbumObject obj = new ImageAlbumObject();
					obj.setIdimage(cursor.getInt(cursor.getColumnIndex(KEY_IDANHALBUM)));
					obj.setIdalbum(cursor.getLong(cursor.getColumnIndex(KEY_IDALBUM)));
					obj.setClaimId(cursor.getString(cursor.getColumnIndex(KEY_CLAIM_ID)));
					obj.setGaraId(cursor.getString(cursor.getColumnIndex(KEY_GARA_ID)));
					obj.setIdnhanvien(cursor.getString(cursor.getColumnIndex(KEY_IDNV_ANH)));
					obj.setGhichu(cursor.getString(cursor.getColumnIndex(KEY_GHICHU_ANH)));
					obj.setTendaily(cursor.getString(cursor.getColumnIndex(KEY_TENALBUM_ANH)));
					obj.setKinhdo(cursor.getDouble(cursor.getColumnIndex(KEY_KINHDO_ANH)));
					obj.setVido(cursor.getDouble(cursor.getColumnIndex(KEY_VIDO_ANH)));
					obj.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
					obj.setDiachi(cursor.getString(cursor.getColumnIndex(KEY_DIACHI_ANH)));
					obj.setThoigianchup(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_ANH)));
					obj.setThoigiangui(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_GUIANH)));
					obj.setType(cursor.getInt(cursor.getColumnIndex(KEY_LOAI)));
					obj.setGaraUrn(cursor.getString(cursor.getColumnIndex(KEY_GARA_URN)));
					obj.setLoaiSuaChuaThayThe(cursor.getInt(cursor.getColumnIndex(KEY_LOAITHAYTHE_SUACHUA)));
					obj.setGaraType(cursor.getString(cursor.getColumnIndex(KEY_TYPE_GARA)));
					obj.setInfoRepairId(cursor.getInt(cursor.getColumnIndex(KEY_INFO_REPAIR_ID)));

					lstimage.add(obj);
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return lstimage.size();
	}
	
	/**
	 * Image counterpart of updateVideoALBUMByPath: sets the note and KEY_LOAI on every anhalbum
	 * row that shares the path.
	 */
	public boolean updateImageALBUMByPath(ImageAlbumObject object){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values;
		long rowupdateImageAlbum = 0;
		try {

			// updating row
			values = new ContentValues();
			values.put(KEY_GHICHU_ANH, object.getGhichu());
			values.put(KEY_LOAI, object.getType());
			String[] whereArgs = new String[] {String.valueOf(object.getPath())};
			rowupdateImageAlbum = db.update(TABLE_IMAGE_ALBUM, values,
					KEY_PATH + " =? ", whereArgs);
					
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return rowupdateImageAlbum > 0;
	}
	
	/**
	 * Removes the imageQueue row with this KEY_IDANHALBUM. It returns 1 if the row was there, 0 if
	 * not, and -1 on an exception; since the column is the primary key, at most one row matches.
	 */
	public int deleteImageQUEUEbyID(int idanh){
		SQLiteDatabase db = this.getWritableDatabase();
		long rowdeleteImageQueueByID = 0;
		try {

			// deleting row
			String[] whereArgs = new String[] { String.valueOf(idanh)};
			rowdeleteImageQueueByID = db.delete(TABLE_IMAGE_QUEUE, KEY_IDANHALBUM + " =? ",
					whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} 
		return (int) rowdeleteImageQueueByID;
	}
	
	/**
	 * Returns every anhalbum row of the album as objects, ordered by the day of KEY_THOIGIAN_ANH.
	 * An unknown album gives an empty list, and a failed read returns the rows collected so far.
	 * idalbum is a long, so joining it into the SQL cannot change the shape of the statement.
	 */
	public List<ImageAlbumObject> selectSomeImageALBUM(long idalbum){
		List<ImageAlbumObject> lstimage = new ArrayList<ImageAlbumObject>();

		String selectQuery = "SELECT * FROM " + TABLE_IMAGE_ALBUM
				+ " WHERE " + KEY_IDALBUM + " = "
				+ idalbum + " ORDER BY date(" + KEY_THOIGIAN_ANH
				+ ") ";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					ImageAlbumObject obj = new ImageAlbumObject();
					obj.setIdimage(cursor.getInt(cursor.getColumnIndex(KEY_IDANHALBUM)));
					obj.setClaimId(cursor.getString(cursor.getColumnIndex(KEY_CLAIM_ID)));
					obj.setGaraId(cursor.getString(cursor.getColumnIndex(KEY_GARA_ID)));
					obj.setIdalbum(cursor.getLong(cursor.getColumnIndex(KEY_IDALBUM)));
					obj.setIdnhanvien(cursor.getString(cursor.getColumnIndex(KEY_IDNV_ANH)));
					obj.setGhichu(cursor.getString(cursor.getColumnIndex(KEY_GHICHU_ANH)));
					obj.setTendaily(cursor.getString(cursor.getColumnIndex(KEY_TENALBUM_ANH)));
					obj.setKinhdo(cursor.getDouble(cursor.getColumnIndex(KEY_KINHDO_ANH)));
					obj.setVido(cursor.getDouble(cursor.getColumnIndex(KEY_VIDO_ANH)));
					obj.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
					obj.setDiachi(cursor.getString(cursor.getColumnIndex(KEY_DIACHI_ANH)));
					obj.setThoigianchup(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_ANH)));
					obj.setThoigiangui(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_GUIANH)));
					obj.setType(cursor.getInt(cursor.getColumnIndex(KEY_LOAI)));
					obj.setLoaiImage(cursor.getLong(cursor.getColumnIndex(KEY_LOAI_IMAGE)));
					obj.setLoaiHoSoChungTu(cursor.getInt(cursor.getColumnIndex(KEY_LOAI_HOSO_CHUNGTU)));
					obj.setLoaiSuaChuaThayThe(cursor.getInt(cursor.getColumnIndex(KEY_LOAITHAYTHE_SUACHUA)));
					obj.setGaraUrn(cursor.getString(cursor.getColumnIndex(KEY_GARA_URN)));
					obj.setGaraType(cursor.getString(cursor.getColumnIndex(KEY_TYPE_GARA)));
					obj.setInfoRepairId(cursor.getInt(cursor.getColumnIndex(KEY_INFO_REPAIR_ID)));

					lstimage.add(obj);
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return lstimage;
	}
	
	/**
	 * Reads the same rows in the same order as the one-argument version, then keeps only those
	 * whose KEY_LOAI_HOSO_CHUNGTU equals loaihosochungtu, filtering in Java. For example, rows
	 * with values 1, 3 and 1 and an argument of 1 give a two-item list.
	 */
	public List<ImageAlbumObject> selectSomeImageALBUM(long idalbum, int loaihosochungtu){
		List<ImageAlbumObject> lstimage = new ArrayList<ImageAlbumObject>();

		String selectQuery = "SELECT * FROM " + TABLE_IMAGE_ALBUM
				+ " WHERE " + KEY_IDALBUM + " = "
				+ idalbum + " ORDER BY date(" + KEY_THOIGIAN_ANH
				+ ") ";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					ImageAlbumObject obj = new ImageAlbumObject();
					obj.setIdimage(cursor.getInt(cursor.getColumnIndex(KEY_IDANHALBUM)));
					obj.setIdalbum(cursor.getLong(cursor.getColumnIndex(KEY_IDALBUM)));
					obj.setClaimId(cursor.getString(cursor.getColumnIndex(KEY_CLAIM_ID)));
					obj.setGaraId(cursor.getString(cursor.getColumnIndex(KEY_GARA_ID)));
					obj.setIdnhanvien(cursor.getString(cursor.getColumnIndex(KEY_IDNV_ANH)));
					obj.setGhichu(cursor.getString(cursor.getColumnIndex(KEY_GHICHU_ANH)));
					obj.setTendaily(cursor.getString(cursor.getColumnIndex(KEY_TENALBUM_ANH)));
					obj.setKinhdo(cursor.getDouble(cursor.getColumnIndex(KEY_KINHDO_ANH)));
					obj.setVido(cursor.getDouble(cursor.getColumnIndex(KEY_VIDO_ANH)));
					obj.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
					obj.setDiachi(cursor.getString(cursor.getColumnIndex(KEY_DIACHI_ANH)));
					obj.setThoigianchup(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_ANH)));
					obj.setThoigiangui(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_GUIANH)));
					obj.setType(cursor.getInt(cursor.getColumnIndex(KEY_LOAI)));
					obj.setLoaiImage(cursor.getLong(cursor.getColumnIndex(KEY_LOAI_IMAGE)));
					obj.setLoaiHoSoChungTu(cursor.getInt(cursor.getColumnIndex(KEY_LOAI_HOSO_CHUNGTU)));
					obj.setLoaiSuaChuaThayThe(cursor.getInt(cursor.getColumnIndex(KEY_LOAITHAYTHE_SUACHUA)));
					obj.setGaraUrn(cursor.getString(cursor.getColumnIndex(KEY_GARA_URN)));
					obj.setGaraType(cursor.getString(cursor.getColumnIndex(KEY_TYPE_GARA)));
					obj.setInfoRepairId(cursor.getInt(cursor.getColumnIndex(KEY_INFO_REPAIR_ID)));
					
					if (obj.getLoaiHoSoChungTu() == loaihosochungtu ) {
						lstimage.add(obj);
					}
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return lstimage;
	}
	/**
	 * Adds a second filter in Java: a row is kept only when its KEY_LOAI_IMAGE equals loaiImage
	 * and its KEY_LOAI_HOSO_CHUNGTU equals loaihosochungtu. A row matching only one of the two is
	 * dropped.
	 */
	public List<ImageAlbumObject> selectSomeImageALBUM(long idalbum, int loaihosochungtu, long loaiImage){
		List<ImageAlbumObject> lstimage = new ArrayList<ImageAlbumObject>();

		String selectQuery = "SELECT * FROM " + TABLE_IMAGE_ALBUM
				+ " WHERE " + KEY_IDALBUM + " = "
				+ idalbum + " ORDER BY date(" + KEY_THOIGIAN_ANH
				+ ") ";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					ImageAlbumObject obj = new ImageAlbumObject();
					obj.setIdimage(cursor.getInt(cursor.getColumnIndex(KEY_IDANHALBUM)));
					obj.setIdalbum(cursor.getLong(cursor.getColumnIndex(KEY_IDALBUM)));
					obj.setClaimId(cursor.getString(cursor.getColumnIndex(KEY_CLAIM_ID)));
					obj.setGaraId(cursor.getString(cursor.getColumnIndex(KEY_GARA_ID)));
					obj.setIdnhanvien(cursor.getString(cursor.getColumnIndex(KEY_IDNV_ANH)));
					obj.setGhichu(cursor.getString(cursor.getColumnIndex(KEY_GHICHU_ANH)));
					obj.setTendaily(cursor.getString(cursor.getColumnIndex(KEY_TENALBUM_ANH)));
					obj.setKinhdo(cursor.getDouble(cursor.getColumnIndex(KEY_KINHDO_ANH)));
					obj.setVido(cursor.getDouble(cursor.getColumnIndex(KEY_VIDO_ANH)));
					obj.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
					obj.setDiachi(cursor.getString(cursor.getColumnIndex(KEY_DIACHI_ANH)));
					obj.setThoigianchup(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_ANH)));
					obj.setThoigiangui(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_GUIANH)));
					obj.setType(cursor.getInt(cursor.getColumnIndex(KEY_LOAI)));
					obj.setLoaiImage(cursor.getLong(cursor.getColumnIndex(KEY_LOAI_IMAGE)));
					obj.setLoaiHoSoChungTu(cursor.getInt(cursor.getColumnIndex(KEY_LOAI_HOSO_CHUNGTU)));
					obj.setLoaiSuaChuaThayThe(cursor.getInt(cursor.getColumnIndex(KEY_LOAITHAYTHE_SUACHUA)));
					obj.setGaraUrn(cursor.getString(cursor.getColumnIndex(KEY_GARA_URN)));
					obj.setGaraType(cursor.getString(cursor.getColumnIndex(KEY_TYPE_GARA)));
					obj.setInfoRepairId(cursor.getInt(cursor.getColumnIndex(KEY_INFO_REPAIR_ID)));
					
					if (obj.getLoaiImage() == loaiImage && obj.getLoaiHoSoChungTu() == loaihosochungtu ) {
						lstimage.add(obj);
					}
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return lstimage;
	}
	/**
	 * Video counterpart of deleteImageQUEUEbyID, working on videoQueue, with the same 1, 0 or -1
	 * results.
	 */
	public int deleteVideoQUEUEbyID(int idanh){
		SQLiteDatabase db = this.getWritableDatabase();
		long rowdeleteImageQueueByID = 0;
		try {

			// deleting row
			String[] whereArgs = new String[] { String.valueOf(idanh)};
			rowdeleteImageQueueByID = db.delete(TABLE_VIDEO_QUEUE, KEY_IDANHALBUM + " =? ",
					whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} 
		return (int) rowdeleteImageQueueByID;
	}
	
	/**
	 * Returns every videoalbum row of the album, ordered by day. No repair id is read because
	 * videoalbum lacks that column.
	 */
	public List<ImageAlbumObject> selectSomeVideoALBUM(long idalbum){
		List<ImageAlbumObject> lstimage = new ArrayList<ImageAlbumObject>();

		String selectQuery = "SELECT * FROM " + TABLE_VIDEO_ALBUM
				+ " WHERE " + KEY_IDALBUM + " = "
				+ idalbum + " ORDER BY date(" + KEY_THOIGIAN_ANH
				+ ") ";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					ImageAlbumObject obj = new ImageAlbumObject();
					obj.setIdimage(cursor.getInt(cursor.getColumnIndex(KEY_IDANHALBUM)));
					obj.setIdalbum(cursor.getLong(cursor.getColumnIndex(KEY_IDALBUM)));
					obj.setClaimId(cursor.getString(cursor.getColumnIndex(KEY_CLAIM_ID)));
					obj.setGaraId(cursor.getString(cursor.getColumnIndex(KEY_GARA_ID)));
					obj.setIdnhanvien(cursor.getString(cursor.getColumnIndex(KEY_IDNV_ANH)));
					obj.setGhichu(cursor.getString(cursor.getColumnIndex(KEY_GHICHU_ANH)));
					obj.setTendaily(cursor.getString(cursor.getColumnIndex(KEY_TENALBUM_ANH)));
					obj.setKinhdo(cursor.getDouble(cursor.getColumnIndex(KEY_KINHDO_ANH)));
					obj.setVido(cursor.getDouble(cursor.getColumnIndex(KEY_VIDO_ANH)));
					obj.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
					obj.setDiachi(cursor.getString(cursor.getColumnIndex(KEY_DIACHI_ANH)));
					obj.setThoigianchup(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_ANH)));
					obj.setThoigiangui(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_GUIANH)));
					obj.setType(cursor.getInt(cursor.getColumnIndex(KEY_LOAI)));
					obj.setLoaiImage(cursor.getLong(cursor.getColumnIndex(KEY_LOAI_IMAGE)));
					obj.setLoaiHoSoChungTu(cursor.getInt(cursor.getColumnIndex(KEY_LOAI_HOSO_CHUNGTU)));
					obj.setLoaiSuaChuaThayThe(cursor.getInt(cursor.getColumnIndex(KEY_LOAITHAYTHE_SUACHUA)));
					obj.setGaraUrn(cursor.getString(cursor.getColumnIndex(KEY_GARA_URN)));
					obj.setGaraType(cursor.getString(cursor.getColumnIndex(KEY_TYPE_GARA)));
					

					lstimage.add(obj);
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return lstimage;
	}
	/**
	 * Video counterpart of the three-argument selectSomeImageALBUM. loaitype is widened from int
	 * to long when compared with KEY_LOAI_IMAGE, and loaihosochungtu must match as well.
	 */
	public List<ImageAlbumObject> selectVideoAlbum(long idalbum, int loaihosochungtu, int loaitype){
		List<ImageAlbumObject> lstimage = new ArrayList<ImageAlbumObject>();

		String selectQuery = "SELECT * FROM " + TABLE_VIDEO_ALBUM
				+ " WHERE " + KEY_IDALBUM + " = "
				+ idalbum + " ORDER BY date(" + KEY_THOIGIAN_ANH
				+ ") ";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					ImageAlbumObject obj = new ImageAlbumObject();
					obj.setIdimage(cursor.getInt(cursor.getColumnIndex(KEY_IDANHALBUM)));
					obj.setIdalbum(cursor.getLong(cursor.getColumnIndex(KEY_IDALBUM)));
					obj.setClaimId(cursor.getString(cursor.getColumnIndex(KEY_CLAIM_ID)));
					obj.setGaraId(cursor.getString(cursor.getColumnIndex(KEY_GARA_ID)));
					obj.setIdnhanvien(cursor.getString(cursor.getColumnIndex(KEY_IDNV_ANH)));
					obj.setGhichu(cursor.getString(cursor.getColumnIndex(KEY_GHICHU_ANH)));
					obj.setTendaily(cursor.getString(cursor.getColumnIndex(KEY_TENALBUM_ANH)));
					obj.setKinhdo(cursor.getDouble(cursor.getColumnIndex(KEY_KINHDO_ANH)));
					obj.setVido(cursor.getDouble(cursor.getColumnIndex(KEY_VIDO_ANH)));
					obj.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
					obj.setDiachi(cursor.getString(cursor.getColumnIndex(KEY_DIACHI_ANH)));
					obj.setThoigianchup(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_ANH)));
					obj.setThoigiangui(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_GUIANH)));
					obj.setType(cursor.getInt(cursor.getColumnIndex(KEY_LOAI)));
					obj.setLoaiImage(cursor.getLong(cursor.getColumnIndex(KEY_LOAI_IMAGE)));
					obj.setLoaiHoSoChungTu(cursor.getInt(cursor.getColumnIndex(KEY_LOAI_HOSO_CHUNGTU)));
					obj.setLoaiSuaChuaThayThe(cursor.getInt(cursor.getColumnIndex(KEY_LOAITHAYTHE_SUACHUA)));
					obj.setGaraUrn(cursor.getString(cursor.getColumnIndex(KEY_GARA_URN)));
					obj.setGaraType(cursor.getString(cursor.getColumnIndex(KEY_TYPE_GARA)));
					
					if (obj.getLoaiImage() == loaitype && obj.getLoaiHoSoChungTu() == loaihosochungtu) {
						lstimage.add(obj);
					}
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return lstimage;
	}
	
	/**
	 * Deletes every anhalbum row with this path and returns the count, or -1 on an exception. A
	 * null path makes binding the argument throw, so the result is then -1.
	 */
	public int deleteImageALBUM(String path){
		SQLiteDatabase db = this.getWritableDatabase();
		long rowdeleteImageQueueByID = 0;
		try {

			// deleting row
			String[] whereArgs = new String[] { path };
			rowdeleteImageQueueByID = db.delete(TABLE_IMAGE_ALBUM, KEY_PATH + " =? ",
					whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} 
		return (int) rowdeleteImageQueueByID;
	}
	/**
	 * Video counterpart of deleteImageALBUM, working on videoalbum.
	 */
	public int deleteVideoALBUM(String path){
		SQLiteDatabase db = this.getWritableDatabase();
		long rowdeleteImageQueueByID = 0;
		try {

			// deleting row
			String[] whereArgs = new String[] { path };
			rowdeleteImageQueueByID = db.delete(TABLE_VIDEO_ALBUM, KEY_PATH + " =? ",
					whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		} 
		return (int) rowdeleteImageQueueByID;
	}
	
	/**
	 * Returns every imageQueue row for one idnv value. idnv is bound as text; because the column
	 * has INTEGER affinity, SQLite converts a numeric string such as "42" before comparing, so it
	 * matches a stored 42. KEY_LOAI_HOSO_CHUNGTU, the gara columns and KEY_LOAITHAYTHE_SUACHUA are
	 * not copied into the objects.
	 */
	public List<ImageAlbumObject> selectSomeImageQUEUE(String idnv){
		List<ImageAlbumObject> lstimage = new ArrayList<ImageAlbumObject>();

		String selectQuery = "SELECT * FROM " + TABLE_IMAGE_QUEUE
				+ " WHERE " + KEY_IDNV_ANH + " = ?";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, new String[] { idnv });
			if (cursor.moveToFirst()) {
				do {
					ImageAlbumObject obj = new ImageAlbumObject();
					obj.setIdimage(cursor.getInt(cursor.getColumnIndex(KEY_IDANHALBUM)));
					obj.setIdalbum(cursor.getLong(cursor.getColumnIndex(KEY_IDALBUM)));
					obj.setClaimId(cursor.getString(cursor.getColumnIndex(KEY_CLAIM_ID)));
					obj.setGaraId(cursor.getString(cursor.getColumnIndex(KEY_GARA_ID)));
					obj.setIdalbum_server(cursor.getLong(cursor.getColumnIndex(KEY_IDALBUM_SV)));
					obj.setIdnhanvien(cursor.getString(cursor.getColumnIndex(KEY_IDNV_ANH)));
					obj.setGhichu(cursor.getString(cursor.getColumnIndex(KEY_GHICHU_ANH)));
					obj.setTendaily(cursor.getString(cursor.getColumnIndex(KEY_TENALBUM_ANH)));
					obj.setKinhdo(cursor.getDouble(cursor.getColumnIndex(KEY_KINHDO_ANH)));
					obj.setVido(cursor.getDouble(cursor.getColumnIndex(KEY_VIDO_ANH)));
					obj.setPath(cursor.getString(cursor.getColumnIndex(KEY_PATH)));
					obj.setDiachi(cursor.getString(cursor.getColumnIndex(KEY_DIACHI_ANH)));
					obj.setThoigianchup(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_ANH)));
					obj.setThoigiangui(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_GUIANH)));
					obj.setType(cursor.getInt(cursor.getColumnIndex(KEY_LOAI)));
					obj.setLoaiImage(cursor.getLong(cursor.getColumnIndex(KEY_LOAI_IMAGE)));
					obj.setInfoRepairId(cursor.getInt(cursor.getColumnIndex(KEY_INFO_REPAIR_ID)));

					lstimage.add(obj);
				} while (cursor.moveToNext());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}  finally {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return lstimage;
	}
	/**
	 * Adds an album row and returns its new KEY_IDALBUM_DB. It returns -1 when an exception is
	 * thrown (nothing is printed) or when SQLite refuses the row. The loai column is filled from
	 * getType here, while both update methods write getRealType.
	 */
	public long insertALBUM(AlbumObject album){
		
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values;
		long rowinsertnotification = 0;
		try {
			values = new ContentValues();
			values.put(KEY_IDALBUM_SV, album.getId_server());
			values.put(KEY_TENALBUM, album.getTencuahang());
			values.put(KEY_GHICHU_ALBUM, album.getGhichu());
			values.put(KEY_KINHDO_ALBUM, album.getKinhdo());
			values.put(KEY_VIDO_ALBUM, album.getVido());
			values.put(KEY_ACC_ALBUM, album.getAccuracy());
			values.put(KEY_THOIGIAN_ALBUM, album.getThoigiantao());
			values.put(KEY_DIACHIALBUM, album.getDiachi());
			values.put(KEY_IDNV_ALBUM, album.getIdnv());
			values.put(KEY_IDCUAHANGALBUM, album.getId_khachhang());
			values.put(KEY_TYPE_GPS, album.getType());
			values.put(KEY_IDLOAIALBUM, album.getIdloaialbum());
			values.put(KEY_ID_CHUCNANGALBUM, album.getIdchucnangalbum());

			rowinsertnotification = db.insert(TABLE_ALBUM, null, values);

		} catch (Exception e) {
			return -1;
		} 

		return rowinsertnotification;
	}
	/**
	 * Rewrites the album row whose KEY_IDALBUM_DB equals album.getId(), and returns true when a
	 * row changed. KEY_IDLOAIALBUM is not among the values, so it keeps its stored value.
	 */
	public boolean updateALBUM(AlbumObject album){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values;
		long rowupdatealbum = 0;
		try {

			// updating row
			values = new ContentValues();
			values.put(KEY_IDALBUM_SV, album.getId_server());
			values.put(KEY_IDCUAHANGALBUM, album.getId_khachhang());
			values.put(KEY_TENALBUM, album.getTencuahang());
			values.put(KEY_GHICHU_ALBUM, album.getGhichu());
			values.put(KEY_DIACHIALBUM, album.getDiachi());
			values.put(KEY_KINHDO_ALBUM, album.getKinhdo());
			values.put(KEY_VIDO_ALBUM, album.getVido());
			values.put(KEY_ACC_ALBUM, album.getAccuracy());
			values.put(KEY_THOIGIAN_ALBUM, album.getThoigiantao());
			values.put(KEY_IDNV_ALBUM, album.getIdnv());
			values.put(KEY_ID_CHUCNANGALBUM, album.getIdchucnangalbum());
			values.put(KEY_TYPE_GPS, album.getRealType());

			String[] whereArgs = new String[] { String.valueOf(album.getId())};
			rowupdatealbum = db.update(TABLE_ALBUM, values,
					KEY_IDALBUM_DB + " =? ", whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return rowupdatealbum > 0;
	}
	/**
	 * Same kind of update, but matched on KEY_IDALBUM_SV using getId_server, so every local row
	 * carrying that value is rewritten. KEY_IDLOAIALBUM is written too. Because the match value is
	 * also written back, KEY_IDALBUM_SV itself never changes here.
	 */
	public boolean updateAlbumServer(AlbumObject album){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values;
		long rowupdatealbum = 0;
		try {

			// updating row
			values = new ContentValues();
			values.put(KEY_IDALBUM_SV, album.getId_server());
			values.put(KEY_IDCUAHANGALBUM, album.getId_khachhang());
			values.put(KEY_TENALBUM, album.getTencuahang());
			values.put(KEY_GHICHU_ALBUM, album.getGhichu());
			values.put(KEY_DIACHIALBUM, album.getDiachi());
			values.put(KEY_KINHDO_ALBUM, album.getKinhdo());
			values.put(KEY_VIDO_ALBUM, album.getVido());
			values.put(KEY_ACC_ALBUM, album.getAccuracy());
			values.put(KEY_THOIGIAN_ALBUM, album.getThoigiantao());
			values.put(KEY_IDNV_ALBUM, album.getIdnv());
			values.put(KEY_TYPE_GPS, album.getRealType());
			values.put(KEY_IDLOAIALBUM, album.getIdloaialbum());
			values.put(KEY_ID_CHUCNANGALBUM, album.getIdchucnangalbum());

			String[] whereArgs = new String[] { String.valueOf(album.getId_server())};
			rowupdatealbum = db.update(TABLE_ALBUM, values,
					KEY_IDALBUM_SV + " =? ", whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
		} 
		
		return rowupdatealbum > 0;
	}
	
	/**
	 * Copies an image into imageQueue under the object's own getIdimage as the key. It returns the
	 * row id, or -1 both when SQLite refuses the row (for example when that key is already queued)
	 * and when an exception is thrown.
	 */
	public long insertImageQUEUE(ImageAlbumObject object){
		long rowinsertImageQueue = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_IDANHALBUM, object.getIdimage());
			values.put(KEY_IDALBUM, object.getIdalbum());
			values.put(KEY_CLAIM_ID, object.getClaimId());
			values.put(KEY_GARA_ID, object.getGaraId());
			values.put(KEY_IDALBUM_SV, object.getIdalbum_server());
			values.put(KEY_THOIGIAN_ANH, object.getThoigianchup());
			values.put(KEY_TENALBUM_ANH, object.getTendaily());
			values.put(KEY_KINHDO_ANH, object.getKinhdo());
			values.put(KEY_VIDO_ANH, object.getVido());
			values.put(KEY_ACC_ANH, object.getAcc());
			values.put(KEY_DIACHI_ANH, object.getDiachi());
			values.put(KEY_GHICHU_ANH, object.getGhichu());
			values.put(KEY_PATH, object.getPath());
			values.put(KEY_IDNV_ANH, object.getIdnhanvien());
			values.put(KEY_LOAI, object.getType());
			values.put(KEY_LOAI_IMAGE, object.getLoaiImage());
			values.put(KEY_LOAI_HOSO_CHUNGTU, object.getLoaiHoSoChungTu());
			values.put(KEY_LOAITHAYTHE_SUACHUA, object.getLoaiSuaChuaThayThe());
			values.put(KEY_GARA_URN, object.getGaraUrn());
			values.put(KEY_TYPE_GARA, object.getGaraType());
			values.put(KEY_THOIGIAN_GUIANH, object.getThoigiangui());
			values.put(KEY_INFO_REPAIR_ID, object.getInfoRepairId());


			rowinsertImageQueue = db.insert(TABLE_IMAGE_QUEUE, null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return rowinsertImageQueue;
	}
	/**
	 * Video version: fills videoQueue the same way, without KEY_INFO_REPAIR_ID. A repeated
	 * getIdimage also gives -1.
	 */
	public long insertVideoQUEUE(ImageAlbumObject object){
		long rowinsertVideoQueue = 0;
		SQLiteDatabase db = this.getWritableDatabase();
		try {
			ContentValues values = new ContentValues();
			values.put(KEY_IDANHALBUM, object.getIdimage());
			values.put(KEY_IDALBUM, object.getIdalbum());
			values.put(KEY_CLAIM_ID, object.getClaimId());
			values.put(KEY_GARA_ID, object.getGaraId());
			values.put(KEY_IDALBUM_SV, object.getIdalbum_server());
			values.put(KEY_THOIGIAN_ANH, object.getThoigianchup());
			values.put(KEY_TENALBUM_ANH, object.getTendaily());
			values.put(KEY_KINHDO_ANH, object.getKinhdo());
			values.put(KEY_VIDO_ANH, object.getVido());
			values.put(KEY_ACC_ANH, object.getAcc());
			values.put(KEY_DIACHI_ANH, object.getDiachi());
			values.put(KEY_GHICHU_ANH, object.getGhichu());
			values.put(KEY_PATH, object.getPath());
			values.put(KEY_IDNV_ANH, object.getIdnhanvien());
			values.put(KEY_LOAI, object.getType());
			values.put(KEY_LOAI_IMAGE, object.getLoaiImage());
			values.put(KEY_LOAI_HOSO_CHUNGTU, object.getLoaiHoSoChungTu());
			
			values.put(KEY_LOAITHAYTHE_SUACHUA, object.getLoaiSuaChuaThayThe());
			values.put(KEY_GARA_URN, object.getGaraUrn());
			values.put(KEY_TYPE_GARA, object.getGaraType());
			values.put(KEY_THOIGIAN_GUIANH, object.getThoigiangui());


			rowinsertVideoQueue = db.insert(TABLE_VIDEO_QUEUE, null, values);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
		return rowinsertVideoQueue;
	}
	/**
	 * Updates the note and KEY_LOAI of the anhalbum row keyed by getIdimage, and returns true when
	 * that row exists and was updated.
	 */
	public boolean updateImageALBUM(ImageAlbumObject alb){
		SQLiteDatabase db = this.getWritableDatabase();
		
		ContentValues values;
		long rowupdateImageAlbum = 0;
		try {

			// updating row
			values = new ContentValues();
			values.put(KEY_GHICHU_ANH, alb.getGhichu());
			values.put(KEY_LOAI, alb.getType());
			// An empty send time leaves the stored value in place; only a non-empty one overwrites
			// it. getThoigiangui is dereferenced here, so a null from it ends in the catch and the
			// method returns false.
			if (!alb.getThoigiangui().equals("")) {
				values.put(KEY_THOIGIAN_GUIANH, alb.getThoigiangui());
			}
			String[] whereArgs = new String[] {String.valueOf(alb.getIdimage())};
			rowupdateImageAlbum = db.update(TABLE_IMAGE_ALBUM, values,
					KEY_IDANHALBUM + " =? ", whereArgs);
					
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return rowupdateImageAlbum > 0;
	}
	
	/**
	 * Stores one GPS fix and returns its autoincrement id. It returns -1 when an exception is
	 * thrown, which is not printed, or when SQLite refuses the row.
	 */
	public long insertGPS(GPSOBJ objgps){
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values;
		long rowinsertnotification = 0;
		try {
			values = new ContentValues();
			values.put(KEY_KINHDO_GPS, objgps.getKinhdo());
			values.put(KEY_VIDO_GPS, objgps.getVido());
			values.put(KEY_IDNV, objgps.getIdnhanvien());
			values.put(KEY_ACC_GPS, objgps.getAccuracy());
			values.put(KEY_TYPE_GPS, objgps.getType());
			values.put(KEY_THOIGIAN_GPS, objgps.getThoigian());
			values.put(KEY_DEVICE, objgps.getDevice());
			values.put(KEY_PIN, objgps.getTinhtrangpin());
			values.put(KEY_STATUS_FAKE_GPS, objgps.getStatusFakeGPS());
			values.put(KEY_MSG_FAKE_GPS, objgps.getPaketNameFakes());
			values.put(KEY_TYPE_NETWORK, objgps.getLoaiketnoi());
			values.put(KEY_STATUS_GPS, objgps.getTrangThaiKetnoiGPS());
			values.put(KEY_STATUS_SAVING_POWER, objgps.getTrangThaiTietKiemPin());
			values.put(KEY_SPEED, objgps.getSpeed());
			values.put(KEY_THOIGIAN_SERVER_GPS, objgps.getThoigianserver());
			values.put(KEY_IDPUSH, objgps.getiDPush());

			rowinsertnotification = db.insert(TABLE_GPS, null, values);

		} catch (Exception e) {
			return -1;
		} 

		return rowinsertnotification;
	}
	
	/**
	 * Loads at most the 100 newest gps rows for one idnv, newest first, using the autoincrement id
	 * as the order. With 250 rows for that id it returns the highest id down to the 100th highest;
	 * with none, an empty list. On a failed read it returns the rows collected so far.
	 */
	public ArrayList<GPSOBJ> select100GPS(String idnv) {
		ArrayList<GPSOBJ> gpslist = new ArrayList<GPSOBJ>();
		SQLiteDatabase db = this.getReadableDatabase();

		// idnv is bound, and KEY_IDNV is TEXT in gps, so the match is a plain text comparison:
		// "042" and "42" count as different values.
		String selectQuery = "SELECT * FROM " + TABLE_GPS + " WHERE "
				+ KEY_IDNV + " = ? ORDER BY " + KEY_ID_GPS + " DESC LIMIT 100";
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(selectQuery, new String[] { idnv });
			if (cursor.moveToFirst()) {
				do {
					GPSOBJ objgps = new GPSOBJ();
					objgps.setId(cursor.getInt(cursor.getColumnIndex(KEY_ID_GPS)));
					objgps.setIdnhanvien(cursor.getString(cursor.getColumnIndex(KEY_IDNV)));
					objgps.setThoigian(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_GPS)));
					objgps.setThoigianserver(cursor.getString(cursor.getColumnIndex(KEY_THOIGIAN_SERVER_GPS)));
					// KEY_TYPE_GPS is a TEXT column in gps. getInt converts stored text such as
					// "1" back to 1, and getDouble does the same for the coordinate columns.
					objgps.setType(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_GPS)));
					objgps.setDevice(cursor.getString(cursor.getColumnIndex(KEY_DEVICE)));
					objgps.setTinhtrangpin(cursor.getString(cursor.getColumnIndex(KEY_PIN)));
					objgps.setAccuracy(cursor.getString(cursor.getColumnIndex(KEY_ACC_GPS)));
					objgps.setKinhdo(cursor.getDouble(cursor.getColumnIndex(KEY_KINHDO_GPS)));
					objgps.setVido(cursor.getDouble(cursor.getColumnIndex(KEY_VIDO_GPS)));
					objgps.setLoaiketnoi(cursor.getInt(cursor.getColumnIndex(KEY_TYPE_NETWORK)));
					objgps.setTrangThaiKetnoiGPS(cursor.getInt(cursor.getColumnIndex(KEY_STATUS_GPS)));
					objgps.setStatusFakeGPS(cursor.getInt(cursor.getColumnIndex(KEY_STATUS_FAKE_GPS)));
					objgps.setPaketNameFakes(cursor.getString(cursor.getColumnIndex(KEY_MSG_FAKE_GPS)));
					objgps.setSpeed(cursor.getDouble(cursor.getColumnIndex(KEY_SPEED)));
					objgps.setTrangThaiTietKiemPin(cursor.getInt(cursor.getColumnIndex(KEY_STATUS_SAVING_POWER)));
					objgps.setiDPush(cursor.getString(cursor.getColumnIndex(KEY_IDPUSH)));

					gpslist.add(objgps);
					
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return gpslist;
	}
	
	/**
	 * Removes one gps row by its id. Nothing is returned, so a missing id and a failed delete look
	 * the same to the caller.
	 */
	public void deleteGps(int idgps) {
		SQLiteDatabase db = this.getWritableDatabase();
		try {

			// deleting row
			String[] whereArgs = new String[] { String.valueOf(idgps)};
			db.delete(TABLE_GPS, KEY_ID_GPS + " =? ",
					whereArgs);

		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
}
