package com.sydedex.hgb.ui.seach.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Product search keywords, kept apart from the other search history in HistoryProductDb.db. The
 * table and the rules are those of DbHistoryStorage.
 */
public class DbProductHistoryStorage extends DbHistoryStorage {

    private static final int DEFAULT_MAX_ROWS = 15;

    private static volatile DbProductHistoryStorage instance;

    private DbProductHistoryStorage(Context context, int maxRows) {
        super(context, maxRows);
    }

    public static DbProductHistoryStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (DbProductHistoryStorage.class) {
                if (instance == null) {
                    instance = new DbProductHistoryStorage(context, DEFAULT_MAX_ROWS);
                }
            }
        }
        return instance;
    }

    /**
     * The row limit given here also replaces the limit of an instance created earlier.
     */
    public static DbProductHistoryStorage getInstance(Context context, int maxRows) {
        DbProductHistoryStorage storage = getInstance(context);
        storage.maxRows = maxRows;
        return storage;
    }

    @Override
    protected SQLiteDatabase getDatabase() {
        return HistoryProductDb.getInstance(mContext).getWritableDatabase();
    }
}
