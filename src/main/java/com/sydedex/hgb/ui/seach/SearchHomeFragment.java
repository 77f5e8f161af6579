/*
 * Shows saved search terms as tags in a TagFlowLayout and passes taps and clear requests to the
 * host activity. The fromType argument picks the history source. With 0 it uses SeachHelper under
 * a SeachActivity host; any other value uses SeachProductHelper, with a GoodListActivity host for
 * 1. init loads the history into strings and wraps that same list in the tag adapter. Later
 * updates change strings in place and then call notifyDataChanged. A REFRESH_HISTORY_SEARCH
 * message is registered in init and unregistered in onDestroy, and it re-reads the history through
 * seachHelper.
 */
package com.sydedex.hgb.ui.seach;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;

import com.base.core.base.BaseFragment;
import com.base.core.messenger.Messenger;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.seach.adapter.SearchHistoryTagAdapter;
import com.sydedex.hgb.view.activity.GoodListActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchHomeFragment extends BaseFragment {
    @BindView(R.id.iv_clear_history)
    ImageView mIvClearHistory;
    @BindView(R.id.fl_history)
    TagFlowLayout mFlHistory;
    /**
     * Per instance, read from the arguments set by newInstance. 0
     * requires a SeachActivity host and 1 a GoodListActivity host, or the casts below fail.
     */
    private int fromType;//来自搜索首页的还是来自首页商品的搜索

    /**
     * Stores mode under "fromType" in the fragment arguments, which the framework keeps across
     * recreation; init reads it back.
     */
    public static SearchHomeFragment newInstance(int mode) {
        Bundle args = new Bundle();
        args.putInt("fromType", mode);
        SearchHomeFragment fragment = new SearchHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_home;
    }

    private SeachHelper seachHelper;
    private SeachProductHelper seachProductHelper;

    /**
     * Placeholder list and adapter. init replaces both with the loaded history, so nothing put
     * here before init is kept.
     */
    private List<String> strings = new ArrayList<>();
    private SearchHistoryTagAdapter mHistoryTag = new SearchHistoryTagAdapter(strings);

    @Override
    protected void init(Bundle savedInstanceState) {
        // With no arguments, fromType stays 0, which is the search-page mode.
        if (getArguments() != null) {
            fromType = getArguments().getInt("fromType");
        }
        initMessenge();
        // The listener reads mHistoryTag and strings at tap time. It therefore acts on the list
        // and adapter assigned below, not on the initial placeholders.
        mIvClearHistory.setOnClickListener(view -> {
            if (fromType == 0) {
                ((SeachActivity) getActivity()).clearHistory();
                strings.clear();
                mHistoryTag.notifyDataChanged();
            } else if (fromType == 1) {
                Log.e(TAG, "来自首页商品的");
                ((GoodListActivity) getActivity()).clearHistory();
                strings.clear(); 
                mHistoryTag.notifyDataChanged();
            }
        });
        // Any fromType other than 0 loads product history, although the click handlers only act
        // for 0 and 1.
        if (fromType == 0) {
            seachHelper = new SeachHelper();
            strings = seachHelper.getHistory();
        } else {
            seachProductHelper = new SeachProductHelper();
            strings = seachProductHelper.getHistory();
        }
        // The adapter is rebuilt after strings is reassigned, so that it wraps the same list
        // object that later code clears and refills.
        mHistoryTag = new SearchHistoryTagAdapter(strings);
        mFlHistory.setAdapter(mHistoryTag);
        // The tapped tag's text is looked up in strings by position and passed to the host;
        // returning true marks the tap as handled.
        mFlHistory.setOnTagClickListener((view, position, parent) -> {
            if (fromType == 0) {
                ((SeachActivity) getActivity()).setSearchContent(strings.get(position));
            } else if (fromType == 1) {
                ((GoodListActivity) getActivity()).searchHistory(strings.get(position));
            }
            return true;
        });
    }

    /**
     * Refills the existing list rather than replacing it, because the adapter holds a reference to
     * strings.
     */
    private void refeshSearchHistory(List<String> list) {
        strings.clear();
        strings.addAll(list);
        mHistoryTag.notifyDataChanged();
    }

    private void initMessenge() {
        Messenger.getDefault().register(this, "REFRESH_HISTORY_SEARCH", () -> {
            List<String> history = seachHelper.getHistory();
            refeshSearchHistory(history);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initMessenge, so that the messenger stops calling into
        // this fragment once it is destroyed.
        Messenger.getDefault().unregister(this);
    }
}
