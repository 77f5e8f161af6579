package com.sydedex.hgb.ui.seach.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Search keywords kept in historydb.db (HistoryDb). A keyword is stored once; saving it again moves
 * it to the front. Only the newest maxRows keywords are kept.
 * <p>
 * HistoryDb and HistoryProductDb both hand their table creation and version changes to this class,
 * so both files get the same table.
 */
public class DbHistoryStorage extends BaseHistoryStorage {

    static final String TABLE_NAME = "search_history";
    static final String COLUMN_ID = "_id";
    static final String COLUMN_TIME = "time";
    static final String COLUMN_CONTENT = "content";

    private static final int DEFAULT_MAX_ROWS = 15;

    private static volatile DbHistoryStorage instance;

    protected final Context mContext;
    protected int maxRows;

    protected DbHistoryStorage(Context context, int maxRows) {
        // The database is opened on first use, not here: opening it may call back into
        // getInstance from HistoryDb.onCreate while this constructor is still running.
        this.mContext = context.getApplicationContext();
        this.maxRows = maxRows;
    }

    public static DbHistoryStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (DbHistoryStorage.class) {
                if (instance == null) {
                    instance = new DbHistoryStorage(context, DEFAULT_MAX_ROWS);
                }
            }
        }
        return instance;
    }

    /**
     * The row limit given here also replaces the limit of an instance created earlier.
     */
    public static DbHistoryStorage getInstance(Context context, int maxRows) {
        DbHistoryStorage storage = getInstance(context);
        storage.maxRows = maxRows;
        return storage;
    }

    protected SQLiteDatabase getDatabase() {
        return HistoryDb.getInstance(mContext).getWritableDatabase();
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COLUMN_TIME + " INTEGER NOT NULL, "
                + COLUMN_CONTENT + " TEXT NOT NULL UNIQUE)");
    }

    /**
     * History is disposable, so a version change drops it and starts over.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * The save time in milliseconds; newer keywords sort first.
     */
    @Override
    public String generateKey() {
        return String.valueOf(System.currentTimeMillis());
    }

    @Override
    public synchronized void save(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIME, Long.parseLong(generateKey()));
        values.put(COLUMN_CONTENT, data);
        // REPLACE removes the old row of the same keyword, so it comes back as the newest.
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " NOT IN (SELECT " + COLUMN_ID
                        + " FROM " + TABLE_NAME + " ORDER BY " + COLUMN_TIME + " DESC, " + COLUMN_ID + " DESC LIMIT ?)",
                new Object[]{maxRows});
    }

    @Override
    public synchronized void remove(String data) {
        getDatabase().delete(TABLE_NAME, COLUMN_CONTENT + " = ?", new String[]{data});
    }

    @Override
    public synchronized void clear() {
        getDatabase().delete(TABLE_NAME, null, null);
    }

    /**
     * A new list on every call, newest first, at most maxRows long.
     */
    @Override
    public synchronized ArrayList<String> sortHistory() {
        ArrayList<String> list = new ArrayList<>();
        Cursor cursor = getDatabase().query(TABLE_NAME, new String[]{COLUMN_CONTENT}, null, null,
                null, null, COLUMN_TIME + " DESC, " + COLUMN_ID + " DESC", String.valueOf(maxRows));
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
