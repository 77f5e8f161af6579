/*
 * A thin wrapper over DbProductHistoryStorage. The constructor gets the storage through
 * getInstance with the application context and the number 15, and save, clear and getHistory
 * forward straight to it.
 */
package com.sydedex.hgb.ui.seach;

import com.sydedex.hgb.base.BaseApplication;
import com.sydedex.hgb.ui.seach.db.DbProductHistoryStorage;

import java.util.List;

public class SeachProductHelper {
    private final DbProductHistoryStorage mDbHistoryStorage;

    public SeachProductHelper() {
        mDbHistoryStorage = DbProductHistoryStorage.getInstance(BaseApplication.getAppContenxt(), 15);
    }

    public void save(String seachKey) {
         mDbHistoryStorage.save(seachKey);
    }

    public void clear() {
        mDbHistoryStorage.clear();
    }

    /**
     * SearchHomeFragment keeps this list as its tag data and clears it in place, so the list must
     * be modifiable.
     */
    public List<String> getHistory() {
        return mDbHistoryStorage.sortHistory();
    }

    public void seachDevices(String seachKey) {
        
    }
}
