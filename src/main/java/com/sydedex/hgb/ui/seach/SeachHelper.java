/*
 * A thin wrapper over DbHistoryStorage. The constructor gets the storage through getInstance with
 * the application context and the number 15, and save, clear and getHistory forward straight to
 * it.
 */
package com.sydedex.hgb.ui.seach;

import com.sydedex.hgb.base.BaseApplication;
import com.sydedex.hgb.ui.seach.db.DbHistoryStorage;

import java.util.List;

public class SeachHelper {
    private final DbHistoryStorage mDbHistoryStorage;

    public SeachHelper() {
        mDbHistoryStorage = DbHistoryStorage.getInstance(BaseApplication.getAppContenxt(), 15);
    }

    public void save(String seachKey) {
         mDbHistoryStorage.save(seachKey);
    }

    public void clear() {
        mDbHistoryStorage.clear();
    }

    /**
     * SearchHomeFragment keeps this list and later calls clear and addAll on it, so the list must
     * be modifiable.
     */
    public List<String> getHistory() {
        return mDbHistoryStorage.sortHistory();
    }

    public void seachDevices(String seachKey) {
        
    }
}
