/*
 * An SQLiteOpenHelper for HistoryProductDb.db at schema version 1, held as a lazily created
 * singleton on the application context. Like HistoryDb, its create, upgrade and downgrade
 * callbacks delegate to DbHistoryStorage, so both database files get their tables from the same
 * code.
 */
package com.sydedex.hgb.ui.seach.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HistoryProductDb  extends SQLiteOpenHelper {
    public static final int VERSION = 1;
    public static final String DBNAME = "HistoryProductDb.db";
    private Context mContext;

    /**
     * 创建一个记录历史记录用的sql
     *
     * @param context
     */
    public HistoryProductDb(Context context) {
        super(context, DBNAME, null, VERSION);
        mContext = context;
    }

    /**
     * A separate static field from HistoryDb.historyDb, so the two helpers are independent
     * instances over different files.
     */
    public static HistoryProductDb historyDb;

    /**
     * Built from the application context, so the singleton holds no activity. Calls after the
     * first ignore their context argument.
     */
    public static synchronized HistoryProductDb getInstance(Context context) {
        if (historyDb == null) {
            synchronized (HistoryProductDb.class) {
                if (historyDb == null) {
                    historyDb = new HistoryProductDb(context.getApplicationContext());
                }
            }
        }
        return historyDb;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        DbHistoryStorage.getInstance(mContext).onCreate(sqLiteDatabase);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        DbHistoryStorage.getInstance(mContext).onUpgrade(sqLiteDatabase, i, i1);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        DbHistoryStorage.getInstance(mContext).onDowngrade(db, oldVersion, newVersion);
    }
}
