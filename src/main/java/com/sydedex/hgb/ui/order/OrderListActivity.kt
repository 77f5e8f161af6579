/*
 * Shows the user's orders as four OrderListFragment pages, one per status key, in a ViewPager
 * driven by a MyTabLayout. openActivity starts it with the index of the page to preselect.
 * initData builds one fragment per statusList entry and installs the adapter. It then keeps the
 * tab selection in step with page swipes, sets up the tab layout and finally selects the requested
 * tab.
 */
package com.sydedex.hgb.ui.order

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.gyf.immersionbar.ImmersionBar
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.widget.tablayout.MyTabLayout
import kotlinx.android.synthetic.main.activity_my_order_list.*

/**
 * 我的订单列表
 */
class OrderListActivity : BaseActivity() {
    // Matched to statusList by index: page i is titled mTitle[i] and built from statusList[i], so
    // both must keep the same length and order.
    private var mTitle: List<String> = listOf("全部", "待付款", "待发货", "待收货")

    private var mFragments: ArrayList<Fragment> = ArrayList()
    private var statusList=arrayOf("all","waitPay","waitDelivery","waitReceive")
    companion object {
        // selectIndex is a page index from 0 (全部) to 3 (待收货). For example, openActivity(context,
        // 2) opens on 待发货.
        fun openActivity(context: Context, selectIndex: Int) {
            val intent = Intent(context, OrderListActivity::class.java)
            intent.putExtra("selectIndex", selectIndex)
            context.startActivity(intent)
        }
    }

    override fun isImmersionBar(): Boolean {
        return false
    }

    override fun initView(): Int {
        return R.layout.activity_my_order_list
    }

    override fun initData() {
        ImmersionBar.with(this)
            .init()
        findViewById<ImageView>(R.id.iv_finish)
            .setOnClickListener {
                finish()
            }
        // Falls back to the first page (全部) when no extra was passed.
        val extras = this.intent.getIntExtra("selectIndex", 0)
        statusList.forEach {
            mFragments.add(OrderListFragment.newInstance(it))
        }


        // Behavior 1 is FragmentPagerAdapter's resume-only-current mode: only the visible page is
        // resumed.
        vp.adapter= MyViewPager(supportFragmentManager,1)
        // The limit equals the page count, so all four pages stay loaded and switching does not
        // recreate them.
        vp.offscreenPageLimit = mTitle.size
        //标题是否随viewpager移动
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Selects the matching tab whenever a swipe changes the page, so the tab bar follows
            // the pager.
            override fun onPageSelected(position: Int) {
                Log.e(TAG, "onPageSelected = $position")
                if (tl_title != null) {
                    val tab = tl_title.getTabAt(position)
                    tab?.select()
                }
            }
        })
        tl_title.setTextSize(12f, 15.36f)
            .setupViewPager(vp)
            .setTitle(mTitle)
        // If getTabAt returns null for this index, the safe call skips the selection.
        val tab = tl_title.getTabAt(extras)
        tab?.select()
    }

    // Serves mFragments and mTitle by the same position, so getCount follows the fragment list.
    inner class MyViewPager(
        fm: FragmentManager,
        behavior: Int
    ) : FragmentPagerAdapter(fm, behavior) {
        override fun getItem(position: Int) = mFragments[position]

        override fun getCount() = mFragments.size

        override fun getPageTitle(position: Int) =
            mTitle.get(position)
    }

}
