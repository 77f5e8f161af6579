// Stand-in for SmartRefreshLayout 1.1.x (not served here): the layout handed to refresh and load-more listeners.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends a running refresh and slides the header away. */
    RefreshLayout finishRefresh();

    /** Ends a running load-more and hides the footer. */
    RefreshLayout finishLoadMore();
}
