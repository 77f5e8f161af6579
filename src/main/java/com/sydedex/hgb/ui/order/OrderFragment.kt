/*
 * Shows two OrderListFragment pages in a ViewPager with a linked TabLayout. init fills the
 * fragment list, links the tabs to the pager and then sets the pager adapter. The adapter reads
 * pages and titles by position from the fields.
 */
package com.sydedex.hgb.ui.order

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.base.core.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.sydedex.hgb.R

class OrderFragment : BaseFragment() {

    private val fragments = ArrayList<Fragment>()
    /**
     * getPageTitle indexes this by page position, so it needs one entry per fragment added in
     * init.
     */
    private val titles = arrayOf("进行中","已完成")
    companion object {
        fun newInstance() = OrderFragment()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_order
    }

    override fun init(savedInstanceState: Bundle?) {
        fragments.add(OrderListFragment())
        fragments.add(OrderListFragment())
        // The tabs are linked before the adapter is set. The TabLayout then rebuilds its tabs when
        // the adapter arrives.
        requireView().findViewById<TabLayout>(R.id.tl_choce).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vp_type))
        requireView().findViewById<ViewPager>(R.id.vp_type).adapter =  coustomAdapter(childFragmentManager)

    }

    /**
     * Built with childFragmentManager, so the pages are nested inside this fragment.
     */
    inner class coustomAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {

            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence? {

            return titles[position]
        }
    }
}
