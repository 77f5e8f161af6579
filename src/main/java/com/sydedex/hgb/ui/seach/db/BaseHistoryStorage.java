/*
 * Defines the abstract operations of a search-history store. These run from keying and saving
 * entries to removing or clearing them, and returning the history as an ArrayList.
 */
package com.sydedex.hgb.ui.seach.db;

import java.util.ArrayList;

public abstract class BaseHistoryStorage {

    /**
     * 生成key
     */
    public abstract String generateKey();

    /**
     * 存入数据
     *
     * @param data
     */
    public abstract void save(String data);

    /**
     * 删除数据
     *
     * @param data
     */
    public abstract void remove(String data);

    /**
     * 清除数据
     */
    public abstract void clear();

    //根据设置的行数排序
    public abstract ArrayList<String> sortHistory();
}
