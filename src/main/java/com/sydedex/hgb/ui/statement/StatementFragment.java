/*
 * Hosts four sub-pages in a ViewPager under a MyTabLayout, keeping selectPosition, the tab strip
 * and the pager on the same page. initData builds the pages, wires the adapter and the page-change
 * listener, then shows the stored position and loads the unread count. Sticky EventBus events
 * choose a page through selectPage, which ignores out-of-range indexes. The unread count is
 * reloaded whenever the fragment is shown again and is written into the message tab's title.
 */
package com.sydedex.hgb.ui.statement;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sydedex.hgb.R;
import com.sydedex.hgb.base.BaseFragment;
import com.sydedex.hgb.common.UserInfoMessageManager;
import com.sydedex.hgb.event.IntEvent;
import com.sydedex.hgb.event.StatementEvent;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.network.Transformer;
import com.sydedex.hgb.util.OnErrorCallBack;
import com.sydedex.hgb.widget.tablayout.MyTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 结算: pages 0 recycling credit order, 1 mall credit order, 2 wallet, 3 messages. The page to
 * show is picked by the sticky StatementEvent ("0"/"1"/"2") and by the order notice's
 * IntEvent (9999 mall order, 9998 recycling order).
 */
public class StatementFragment extends BaseFragment {

    /**
     * These indexes point into mFragments and mTitles and must match the order in which initData
     * adds the pages. Index 2, the wallet page, has no constant.
     */
    private static final int POSITION_RECYCLING = 0;
    private static final int POSITION_STORE = 1;
    private static final int POSITION_MESSAGE = 3;

    @BindView(com.cyrevex.hgb.R.id.tl_choce)
    MyTabLayout tabLayout;
    @BindView(com.cyrevex.hgb.R.id.viewPage)
    ViewPager vpDetail;

    /**
     * Titles by page index. The entry at POSITION_MESSAGE is also the base text that
     * showNoReadCount extends with the count.
     */
    private final List<String> mTitles = Arrays.asList("回收订单", "信用购订单", "我的钱包", "消息");
    private final List<Fragment> mFragments = new ArrayList<>();

    /**
     * The sub-page shown now; MainActivity reads it to refresh that page when the tab comes back.
     */
    private int selectPosition = POSITION_RECYCLING;

    @Override
    public int initView() {
        return R.layout.fragment_statement;
    }

    @Override
    public void initData() {
        // Cleared first so that running initData again does not append a second set of four pages
        // to this field.
        mFragments.clear();
        mFragments.add(new RecyclingAccountFragment1());
        mFragments.add(new StoreAccountFragment1());
        mFragments.add(new WalletFragment());
        mFragments.add(new MessageFragment());

        vpDetail.setAdapter(new StatementPagerAdapter(getChildFragmentManager()));
        // Every page stays alive, so switching keeps their state.
        vpDetail.setOffscreenPageLimit(mFragments.size());
        // Keeps selectPosition in step with swipes, and selects the matching tab only when that
        // tab is not already selected.
        vpDetail.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
                MyTabLayout.Tab tab = tabLayout.getTabAt(position);
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
        tabLayout.setupViewPager(vpDetail).setTitle(mTitles);
        // Applies selectPosition to the pager and the tabs. Before this point mFragments is empty,
        // so selectPage rejects every index.
        selectPage(selectPosition);
        getNoReadCount();
    }

    @Override
    public boolean initEventBus() {
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getNoReadCount();
        }
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    private void selectPage(int position) {
        // Rejects any index outside 0 to mFragments.size()-1, such as -1 or 10 from an event. The
        // null checks let the method run before the views are bound.
        if (position < 0 || position >= mFragments.size()) {
            return;
        }
        selectPosition = position;
        if (vpDetail != null) {
            // false switches the page without the scroll animation.
            vpDetail.setCurrentItem(position, false);
        }
        if (tabLayout != null) {
            MyTabLayout.Tab tab = tabLayout.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(StatementEvent event) {
        // Removed at once, because EventBus hands a sticky event to a subscriber again when it
        // registers, which would reselect this page later.
        EventBus.getDefault().removeStickyEvent(event);
        String data = event.getData();
        if (TextUtils.isEmpty(data)) {
            return;
        }
        try {
            // trim lets " 2 " select page 2. "3" also passes the range check and opens the message
            // page.
            selectPage(Integer.parseInt(data.trim()));
        } catch (NumberFormatException e) {
            // Not a page index: the current page stays.
        }
    }

    /**
     * The order notice: 9999 for a mall credit order (orderType 1), 9998 for a recycling order.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(IntEvent event) {
        // Only 9999 and 9998 are consumed and removed. Any other sticky IntEvent stays in the bus.
        if (event.getData() == 9999) {
            EventBus.getDefault().removeStickyEvent(event);
            selectPage(POSITION_STORE);
        } else if (event.getData() == 9998) {
            EventBus.getDefault().removeStickyEvent(event);
            selectPage(POSITION_RECYCLING);
        }
    }

    /**
     * Unread messages, shown on the message tab.
     */
    public void getNoReadCount() {
        // Without a token no request is made, and the message tab shows its plain title.
        if (TextUtils.isEmpty(UserInfoMessageManager.getInstance().getAuthToken())) {
            showNoReadCount(0);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        addDispose(RetrofitService.getInstance().createShowApi().getNoReadCount(map)
                .compose(Transformer.io_main())
                .subscribe(bean -> {
                    // Only a reply with code 200 and a count updates the title. Any other reply
                    // leaves the previous text.
                    if (bean.getCode() == 200 && bean.getData() != null) {
                        showNoReadCount(bean.getData());
                    }
                }, new OnErrorCallBack(false) {
                    @Override
                    public void error(int errorCode, String errorMessage) {
                    }
                }));
    }

    private void showNoReadCount(int count) {
        // Returns quietly if the tab strip, the message tab or its custom view does not exist yet.
        if (tabLayout == null) {
            return;
        }
        MyTabLayout.Tab tab = tabLayout.getTabAt(POSITION_MESSAGE);
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_tab_title);
        String title = mTitles.get(POSITION_MESSAGE);
        // A count of 0 gives the plain title 消息, 7 gives 消息(7) and 150 gives 消息(99+).
        tvTitle.setText(count > 0 ? title + "(" + (count > 99 ? "99+" : String.valueOf(count)) + ")" : title);
    }

    /**
     * Hands out the instances held in mFragments instead of creating new ones, so the pages shown
     * are the same objects initData built.
     */
    private class StatementPagerAdapter extends FragmentPagerAdapter {

        StatementPagerAdapter(FragmentManager fm) {
            // WalletFragment reloads from setUserVisibleHint, so the hint is still delivered.
            super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }
}
