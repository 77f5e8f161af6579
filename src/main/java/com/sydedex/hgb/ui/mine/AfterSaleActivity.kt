/*
 * Shows three AfterSaleFragment pages (indexes 0, 1 and 2) in a ViewPager, with three tab labels
 * kept in step with the pager in both directions. A tab click calls selectPosition and then
 * setCurrentPager. A swipe reports back through onPageSelected into selectPosition. An IntEvent
 * posted on the EventBus can also move the pager, because initEventBus returns true.
 * currentPosition is the shared state that ties these paths together. The starting tab comes from
 * the "selectPosition" intent extra and defaults to 0.
 */
package com.sydedex.hgb.ui.mine

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.coorchice.library.SuperTextView
import com.sydedex.hgb.R
import com.sydedex.hgb.base.BaseActivity
import com.sydedex.hgb.event.IntEvent
import com.sydedex.hgb.ui.mine.after_sale.AfterSaleFragment

import kotlinx.android.synthetic.main.activity_after_sale.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AfterSaleActivity : BaseActivity(), View.OnClickListener {

    private var framgents: ArrayList<Fragment> = ArrayList()
    /**
     * -1 means that no tab has been styled yet, so the first selectPosition call with 0, 1 or 2
     * always passes the equality guard.
     */
    private var currentPosition = -1

    override fun initEventBus(): Boolean = true

    override fun initView(): Int = R.layout.activity_after_sale

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun registData(intEvent: IntEvent) {
        // Changing currentItem fires onPageSelected, which restyles the tabs, so this handler does
        // not style them itself.
        vp_after_sale.currentItem = intEvent.data
    }

    override fun initData() {
        title_view.setFinishClickListener(this)
        // This runs before initViewPager, so at this point it only styles the tabs.
        // setCurrentPager is called below, after the adapter is attached, to actually move the
        // pager.
        selectPosition(intent.getIntExtra("selectPosition", 0))

        tv_apply.setOnClickListener(this)
        tv_handle.setOnClickListener(this)
        tv_apply_recode.setOnClickListener(this)
        initViewPager()
        setCurrentPager()
    }

    override fun onClick(p0: View?) {
        when(p0?.id){
            com.cyrevex.hgb.R.id.tv_apply -> {
                selectPosition(0)
                setCurrentPager()
            }
            com.cyrevex.hgb.R.id.tv_handle -> {
                selectPosition(1)
                setCurrentPager()
            }
            com.cyrevex.hgb.R.id.tv_apply_recode -> {
                selectPosition(2)
                setCurrentPager()
            }
        }
    }

    private fun initViewPager() {
        // The order of the adds sets the page index, which must match the tab indexes 0, 1 and 2
        // used in selectPosition.
        framgents.add(AfterSaleFragment.newInstance(0))
        framgents.add(AfterSaleFragment.newInstance(1))
        framgents.add(AfterSaleFragment.newInstance(2))
        // A behavior value of 1 is FragmentPagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
        // so only the visible page is resumed.
        vp_after_sale.adapter = ViewPagerAdapter(supportFragmentManager, 1)
        // A limit of 2 with three pages keeps every page alive from any position; for example,
        // from page 0 both page 1 and page 2 are kept.
        vp_after_sale.offscreenPageLimit = 2
        vp_after_sale.addOnPageChangeListener(TabViewOnPageChangeListener())
    }

    private fun selectPosition(position:Int) {
        // This guard stops the click-to-page round trip from repeating. A click sets
        // currentPosition, setCurrentPager fires onPageSelected with the same index, and that call
        // returns here.
        if(currentPosition == position) return
        currentPosition  = position
        // A value outside 0 to 2 still updates currentPosition but leaves every tab's style
        // unchanged.
        when(currentPosition) {
            0 -> {
                updateTableSelected(tv_apply)
                updateTableUnselected(tv_handle)
                updateTableUnselected(tv_apply_recode)
            }
            1 -> {
                updateTableSelected(tv_handle)
                updateTableUnselected(tv_apply)
                updateTableUnselected(tv_apply_recode)
            }
            2 -> {
                updateTableSelected(tv_apply_recode)
                updateTableUnselected(tv_apply)
                updateTableUnselected(tv_handle)
            }
        }
    }

    /**
     * 设置选中状态
     */
    private fun updateTableSelected(textView: SuperTextView) {
        textView.setShowState(true)
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_212121))
        textView.textSize = 15.36f
    }

    /**
     * 设置未选中状态
     */
    private fun updateTableUnselected(textView: SuperTextView) {
        textView.setShowState(false)
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_262537))
        textView.textSize = 12.48f
    }

    private fun setCurrentPager() {
        // This relies on selectPosition having already updated currentPosition.
        vp_after_sale.currentItem = currentPosition
    }

    inner class ViewPagerAdapter(var fm: FragmentManager, behavior: Int) :
            FragmentPagerAdapter(fm, behavior) {

        override fun getItem(position: Int): Fragment {
            // The adapter returns the instances built in initViewPager and never creates fragments
            // of its own.
            return framgents[position]
        }

        override fun getCount(): Int {
            return framgents.size
        }
    }

    inner class TabViewOnPageChangeListener : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageSelected(position: Int) {
            // Swipes reach the tab styling through this path; the equality guard makes it do
            // nothing when a click already selected this index.
            selectPosition(position)
        }
    }
}
