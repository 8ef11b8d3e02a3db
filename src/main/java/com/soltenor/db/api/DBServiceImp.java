package com.soltenor.db.api;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.soltenor.service.db.DBService;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import lib.base.service.db.UserInfo;

/**
 * Local SQLite store behind DBService: IM user cache, robot link counts, robot A/B marks and
 * pending UPI results. Every value is passed to SQL as a bound parameter.
 */
public class DBServiceImp implements DBService {

    private transient Helper helper;

    public DBServiceImp() {
    }

    /**
     * Opens the database. Later calls keep the helper made by the first one.
     */
    @Override
    public synchronized void init(Context context) {
        if (helper == null) {
            Context app = context.getApplicationContext();
            helper = new Helper(app != null ? app : context);
        }
    }

    /**
     * Stores or replaces the row for userId.
     */
    @Override
    public void insertRongUserInfo(String userId, String name, String portraitUri) {
        if (userId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(Helper.COL_USER_ID, userId);
        values.put(Helper.COL_NAME, name);
        values.put(Helper.COL_PORTRAIT_URL, portraitUri);
        db().insertWithOnConflict(Helper.TABLE_USER, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Returns the stored row for userId, or null when there is none.
     */
    @Override
    public UserInfo queryUserInfo(String userId) {
        if (userId == null) {
            return null;
        }
        Cursor cursor = db().query(Helper.TABLE_USER,
                new String[]{Helper.COL_USER_ID, Helper.COL_NAME, Helper.COL_PORTRAIT_URL},
                Helper.COL_USER_ID + " = ?", new String[]{userId}, null, null, null, "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new UserInfo(cursor.getString(0), cursor.getString(1), cursor.getString(2));
        } finally {
            cursor.close();
        }
    }

    /**
     * Records one robot call with the peer id; each call adds a row.
     */
    @Override
    public void insertRobotLinkBean(String id) {
        if (id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(Helper.COL_VS_ID, id);
        values.put(Helper.COL_LINK_TIME, System.currentTimeMillis());
        db().insert(Helper.TABLE_ROBOT_LINK, null, values);
    }

    /**
     * Marks id as already handled by the robot A event; marking twice keeps one row.
     */
    @Override
    public void inserRobotABBean(String id) {
        if (id == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(Helper.COL_ROBOT_ID, id);
        db().insertWithOnConflict(Helper.TABLE_ROBOT_AB, null, values, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Number of robot calls recorded for id.
     */
    @Override
    public int queryRobotLinkBeanNum(String id) {
        if (id == null) {
            return 0;
        }
        Cursor cursor = db().rawQuery("SELECT COUNT(*) FROM " + Helper.TABLE_ROBOT_LINK
                + " WHERE " + Helper.COL_VS_ID + " = ?", new String[]{id});
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Whether id was marked by inserRobotABBean.
     */
    @Override
    public boolean isRobotABBean(String id) {
        if (id == null) {
            return false;
        }
        Cursor cursor = db().query(Helper.TABLE_ROBOT_AB, new String[]{Helper.COL_ROBOT_ID},
                Helper.COL_ROBOT_ID + " = ?", new String[]{id}, null, null, null, "1");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    /**
     * Removes every robot call record, for all peers.
     */
    @Override
    public void deleteRobotLinkBean() {
        db().delete(Helper.TABLE_ROBOT_LINK, null, null);
    }

    /**
     * Stores a pending UPI result; a second insert for the same orderId replaces the first.
     * upiId, amount and txnId come back from queryPayUpiResultBean as PayUpiBean's response,
     * uipAppName and uipAppPageName (same order as payUpiCallbackTransaction's arguments).
     */
    @Override
    public void insertPayUpiResultBean(String orderId, String upiId, String amount, String txnId) {
        if (orderId == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(Helper.COL_ORDER_ID, orderId);
        values.put(Helper.COL_UPI_ID, upiId);
        values.put(Helper.COL_AMOUNT, amount);
        values.put(Helper.COL_TXN_ID, txnId);
        values.put(Helper.COL_CREATED_TIME, System.currentTimeMillis());
        db().insertWithOnConflict(Helper.TABLE_PAY_UPI, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Removes the pending UPI result of orderId.
     */
    @Override
    public void deletePayUpiResultBean(String orderId) {
        if (orderId == null) {
            return;
        }
        db().delete(Helper.TABLE_PAY_UPI, Helper.COL_ORDER_ID + " = ?", new String[]{orderId});
    }

    /**
     * All pending UPI results, oldest first, each as PayUpiBean JSON
     * ({"orderId","response","uipAppName","uipAppPageName"}). Never null.
     */
    @Override
    public List<String> queryPayUpiResultBean() {
        List<String> result = new ArrayList<>();
        Cursor cursor = db().query(Helper.TABLE_PAY_UPI,
                new String[]{Helper.COL_ORDER_ID, Helper.COL_UPI_ID, Helper.COL_AMOUNT, Helper.COL_TXN_ID},
                null, null, null, null, Helper.COL_CREATED_TIME + " ASC, rowid ASC");
        try {
            while (cursor.moveToNext()) {
                JSONObject json = new JSONObject();
                try {
                    json.put("orderId", cursor.getString(0));
                    json.put("response", cursor.getString(1));
                    json.put("uipAppName", cursor.getString(2));
                    json.put("uipAppPageName", cursor.getString(3));
                } catch (JSONException e) {
                    continue;
                }
                result.add(json.toString());
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    private SQLiteDatabase db() {
        Helper h = helper;
        if (h == null) {
            throw new IllegalStateException("DBService.init(Context) was not called");
        }
        return h.getWritableDatabase();
    }

    /**
     * Creates the four tables.
     */
    static class Helper extends SQLiteOpenHelper {
        static final String DB_NAME = "soltenor_local.db";
        static final int DB_VERSION = 1;

        static final String TABLE_USER = "rong_user_info";
        static final String COL_USER_ID = "user_id";
        static final String COL_NAME = "name";
        static final String COL_PORTRAIT_URL = "portrait_url";

        static final String TABLE_ROBOT_LINK = "robot_link";
        static final String COL_VS_ID = "vs_id";
        static final String COL_LINK_TIME = "link_time";

        static final String TABLE_ROBOT_AB = "robot_ab";
        static final String COL_ROBOT_ID = "robot_id";

        static final String TABLE_PAY_UPI = "pay_upi_result";
        static final String COL_ORDER_ID = "order_id";
        static final String COL_UPI_ID = "upi_id";
        static final String COL_AMOUNT = "amount";
        static final String COL_TXN_ID = "txn_id";
        static final String COL_CREATED_TIME = "created_time";

        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_USER + " (" + COL_USER_ID + " TEXT PRIMARY KEY, "
                    + COL_NAME + " TEXT, " + COL_PORTRAIT_URL + " TEXT)");
            db.execSQL("CREATE TABLE " + TABLE_ROBOT_LINK + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + COL_VS_ID + " TEXT NOT NULL, " + COL_LINK_TIME + " INTEGER)");
            db.execSQL("CREATE INDEX idx_" + TABLE_ROBOT_LINK + "_" + COL_VS_ID + " ON "
                    + TABLE_ROBOT_LINK + " (" + COL_VS_ID + ")");
            db.execSQL("CREATE TABLE " + TABLE_ROBOT_AB + " (" + COL_ROBOT_ID + " TEXT PRIMARY KEY)");
            db.execSQL("CREATE TABLE " + TABLE_PAY_UPI + " (" + COL_ORDER_ID + " TEXT PRIMARY KEY, "
                    + COL_UPI_ID + " TEXT, " + COL_AMOUNT + " TEXT, " + COL_TXN_ID + " TEXT, "
                    + COL_CREATED_TIME + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROBOT_LINK);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ROBOT_AB);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAY_UPI);
            onCreate(db);
        }
    }
}
