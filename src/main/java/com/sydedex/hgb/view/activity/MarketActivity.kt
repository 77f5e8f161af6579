/*
 * Hosts a tabbed pager with one page per product category, and the page kind depends on the "type"
 * extra: 1 gives new-arrival fragments and title, 2 gives special-price ones. onCreate sets the
 * layout and the translucent status bar, then initView builds one fragment per entry of mTitle
 * into mFragments. The inner pager adapter serves mFragments by position and labels tabs from
 * mTitle. The back icon closes the activity.
 */
package com.sydedex.hgb.view.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.base.core.base.SuperActivity
import com.google.android.material.tabs.TabLayout
import com.sydedex.hgb.R
import com.sydedex.hgb.base.Singleton
import com.sydedex.hgb.view.fragment.MarketExPriceFragment
import com.sydedex.hgb.view.fragment.MarketNewFragment
import kotlinx.android.synthetic.main.activity_new_goods.*
import qiu.niorgai.StatusBarCompat

class MarketActivity : SuperActivity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_goods)
        StatusBarCompat.translucentStatusBar(this, true)
        initView()
        initEvent()
    }

    private fun initEvent() {
        iv_go_back.setOnClickListener(this)
    }

    /**
     * Each title is used both as the argument to a fragment's newInstance and as its tab label;
     * the array order is the tab order.
     */
    var mTitle: Array<String> = arrayOf(
        "全部",
        "手机",
        "平板",
        "笔记本",
        "相机",
        "电视"
    )

    var mFragments: ArrayList<Fragment> = arrayListOf()

    fun initView() {
        // The extra defaults to -1. Any value other than 1 or 2 leaves the title unchanged and
        // mFragments empty, so the pager shows no pages.
        val type = intent.getIntExtra("type", -1);

        if (type == 1) tv_activity_title.text = "新品上市" else if (type == 2) tv_activity_title.text =
            "特价专区"
        for (i in mTitle) {
            if (type == 1) mFragments.add(MarketNewFragment.newInstance(i)) else if (type == 2) mFragments.add(
                MarketExPriceFragment.newInstance(i)
            );
        }
        vp.adapter = MyMyViewPager(supportFragmentManager);
        // With six titles this and the later assignment both give 6, which keeps every page alive
        // instead of rebuilding pages on swipe.
        vp.offscreenPageLimit = mTitle.size
        tl_title.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.setCustomView(null)
                //修改自定义TabView 恢复到没有选中状态时
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
            }

        })
        vp.offscreenPageLimit = 6
        // The tabs are built from the adapter's count and page titles, so this call must come
        // after the adapter is assigned.
        tl_title.setupWithViewPager(vp)
        Singleton.setIndicator(tl_title, 0, 0)
    }

    /**
     * getItem returns the prebuilt instances instead of creating new ones. getPageTitle lines up
     * with mFragments only because initView adds exactly one fragment per title.
     */
    inner class MyMyViewPager(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return mFragments[position]
        }

        override fun getCount(): Int {
            return mFragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return mTitle[position]
        }


    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_go_back -> {
                finish()
            }
        }
    }
}
