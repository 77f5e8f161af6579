/*
 * Lists DeviceBean search results in a vertical RecyclerView through SearchResultAdapter, and
 * shows view_empty when there are none. Tapping a row opens EvaluationActivity for that device.
 * setData notifies the adapter created in init, so init must run first. The adapter shares the
 * mData list that setData refills.
 */
package com.sydedex.hgb.ui.seach;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.core.base.BaseFragment;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.home.bean.DeviceBean;
import com.sydedex.hgb.ui.seach.adapter.SearchResultAdapter;
import com.sydedex.hgb.view.activity.EvaluationActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends BaseFragment {
    private RecyclerView rlv_seach_result;
    private List<DeviceBean> mData = new ArrayList<>();
    private SearchResultAdapter searchResultAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected void init(Bundle savedInstance) {
        initView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        rlv_seach_result.setLayoutManager(layoutManager);
        searchResultAdapter = new SearchResultAdapter(mData);
        rlv_seach_result.setAdapter(searchResultAdapter);
        searchResultAdapter.setEmptyView(LayoutInflater.from(mActivity).inflate(R.layout.view_empty, null));
        // position indexes mData directly. This matches the rows on screen because the adapter was
        // built over the same list.
        searchResultAdapter.setOnItemClickListener((adapter, view, position) -> EvaluationActivity.openActivity(mActivity, mData.get(position)));
    }

    private void initView() {
        this.rlv_seach_result = getView().findViewById(R.id.rlv_seach_result);
    }

    /**
     * Clears mData and copies list into it in place. An empty list leaves mData empty, so the
     * empty view appears. A null list throws at size().
     */
    public void setData(List<DeviceBean> list) {
        mData.clear();
        if (list.size() > 0) {
            mData.addAll(list);
        }
        searchResultAdapter.notifyDataSetChanged();
    }

    public static SearchResultFragment newInstance() {
        return new SearchResultFragment();
    }
}
