/*
 * Shows the user's collected goods in one RecyclerView and swaps between two adapters by tab:
 * position 0 fetches getCollectGoodList into goodList, any other position fetches
 * getTaoGoodCollectList into taoGoodList. A tab selection or a return through onRestart calls
 * loadData. loadData reads the saved token and hands the request, with the matching list and
 * adapter, to the generic load. load puts that adapter on the view, refills the list in place from
 * a 200 reply and notifies the adapter. One observer on both adapters then shows or hides the
 * empty text from whichever adapter the view holds.
 */
package com.sydedex.hgb.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.core.network.bean.BaseListBean;
import com.base.core.tools.SPUtil;
import com.google.android.material.tabs.TabLayout;
import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseActivity;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.ui.home.bean.GoodsBean;
import com.sydedex.hgb.ui.mine.adapter.CollectGoodListAdapter;
import com.sydedex.hgb.ui.mine.adapter.CollectTaoGoodListAdapter;
import com.sydedex.hgb.ui.mine.bean.TaoGoodBean;
import com.sydedex.hgb.ui.store.GoodDetialActivity;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.view.TitleView;
import com.sydedex.hgb.widget.tablayout.MyTabLayout;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的收藏: collected mall goods (tab 0) and collected second-hand goods (tab 1). Both lists are
 * loaded again on every resume, so an item uncollected on its detail page leaves the list.
 */
public class CollectGoodActivity extends BaseActivity {

    private MyTabLayout tlCollect;
    private RecyclerView rvCollect;
    private TextView tvEmpty;

    /**
     * The adapters are built on these same list objects in initData, so load clears and refills
     * them instead of replacing them.
     */
    private final ArrayList<GoodsBean> goodList = new ArrayList<>();
    private final ArrayList<TaoGoodBean> taoGoodList = new ArrayList<>();
    private CollectGoodListAdapter goodListAdapter;
    private CollectTaoGoodListAdapter taoGoodListAdapter;
    /**
     * The position of the selected tab: 0 picks the mall list in loadData, and every other value
     * picks the second-hand list.
     */
    private int currentTab = 0;

    @Override
    public int initView() {
        return R.layout.activity_collect_good;
    }

    @Override
    public void initData() {
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setTitleText("我的收藏");
        titleView.setFinishClickListener(this);
        tlCollect = findViewById(R.id.tl_collect);
        rvCollect = findViewById(R.id.rv_collect);
        tvEmpty = findViewById(R.id.tv_collect_empty);
        rvCollect.setLayoutManager(new LinearLayoutManager(this));

        goodListAdapter = new CollectGoodListAdapter(goodList);
        // Only the mall adapter opens a detail page; rows of the second-hand adapter get no click
        // listener here.
        goodListAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isValidClick()) {
                return;
            }
            Intent intent = new Intent(this, GoodDetialActivity.class);
            // The row's commodity id is read by position from goodList, the list this adapter was
            // built on, and is sent under the key goodId.
            intent.putExtra("goodId", goodList.get(position).getCommodityId());
            startActivity(intent);
        });
        taoGoodListAdapter = new CollectTaoGoodListAdapter(taoGoodList);
        // Loading and uncollecting a row both notify the adapter: the empty state follows the shown list.
        RecyclerView.AdapterDataObserver emptyState = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Counts the adapter the view holds now, not the one that sent the change, so
                // after a tab switch the count is of the list on screen. Only onChanged is
                // overridden, so item-range notifications leave the empty text as it was.
                showListState(rvCollect.getAdapter().getItemCount() == 0);
            }
        };
        // One observer serves both adapters, and a successful load reaches it through
        // notifyDataSetChanged.
        goodListAdapter.registerAdapterDataObserver(emptyState);
        taoGoodListAdapter.registerAdapterDataObserver(emptyState);

        tlCollect.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting a tab always fetches again, even for a list loaded before; reselecting
                // the same tab does nothing.
                currentTab = tab.getPosition();
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The title order fixes the positions: 商品 is 0 for mall goods and 二手 is 1 for second-hand
        // goods, matching currentTab.
        tlCollect.setTitle(Arrays.asList("商品", "二手"));
    }

    /**
     * Only the current tab is fetched again here; the other list is fetched when its tab is next
     * selected.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadData();
    }

    private void loadData() {
        // The token saved under "token", with an empty string as the default when none is stored.
        String token = (String) SPUtil.get(this, "token", "");
        // Without a token no request is sent and the empty text is shown, while the adapter and
        // its list are left as they were.
        if (TextUtils.isEmpty(token)) {
            showListState(true);
            return;
        }
        if (currentTab == 0) {
            load(RetrofitService.getInstance().createShowApi().getCollectGoodList(token), goodList, goodListAdapter);
        } else {
            load(RetrofitService.getInstance().createShowApi().getTaoGoodCollectList(token), taoGoodList, taoGoodListAdapter);
        }
    }

    /**
     * The list and adapter must be the pair built on each other, because the list is filled and
     * then the adapter is notified. Example: on tab 1 a 200 reply with three goods clears
     * taoGoodList and adds the three, and notifyDataSetChanged makes the observer hide the empty
     * text. A 200 reply with null data leaves the list empty and shows the text.
     */
    private <T> void load(Observable<BaseListBean<T>> request, List<T> list, RecyclerView.Adapter<?> adapter) {
        // The adapter goes on the view before the request is sent, so the observer counts this
        // list when the reply arrives.
        rvCollect.setAdapter(adapter);
        showLoadingDialog();
        addDispose(request
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    // The dialog is hidden before the code is checked, and again in the error
                    // callback, so each showLoadingDialog gets one hide.
                    hideLoadingDialog();
                    if (bean.getCode() == 200) {
                        list.clear();
                        if (bean.getData() != null) {
                            list.addAll(bean.getData());
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On any other code the old rows stay and the server message is shown.
                        showToast(bean.getMsg());
                    }
                }, new OnErrorCallBack() {
                    @Override
                    public void error(int errorCode, String errorMessage) {
                        // A failed request only closes the dialog; the list and the empty text
                        // keep their last state.
                        hideLoadingDialog();
                    }
                }));
    }

    /**
     * The text is VISIBLE when empty and GONE otherwise; the RecyclerView itself is never hidden.
     */
    private void showListState(boolean isEmpty) {
        tvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }
}
