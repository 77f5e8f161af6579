/*
 * Wraps the search keyword, set once in the constructor and read through getSearchKeyWorld.
 */
package com.sydedex.hgb.event;

//搜索
public class SearchEvent {
    String searchKeyWorld;

    public SearchEvent(String searchKeyWorld) {
        this.searchKeyWorld = searchKeyWorld;
    }

    public String getSearchKeyWorld() {
        return searchKeyWorld;
    }
}
