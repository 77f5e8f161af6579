/*
 * Shows a search bar, a back button and a tab-linked ViewPager of ClassifyDevicesFragment pages,
 * chosen by the "selectTab" extra that openActivity puts into the launching intent. onCreate sets
 * the layout and status bar, then initView fills the fragments list before creating the pager
 * adapter. The inner adapter reads that list and the titles array, so both must be filled before
 * the ViewPager asks for pages.
 */
package com.sydedex.hgb.ui.classify

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.base.core.base.SuperActivity
import com.base.core.tools.ClickUtil
import com.google.android.material.tabs.TabLayout
import com.sydedex.hgb.R
import com.sydedex.hgb.ui.seach.SeachActivity

import qiu.niorgai.StatusBarCompat

class ClassifyActivity : SuperActivity() {
    /**
     * Filled once in initView and read by coustomAdapter for page count and content.
     */
    private val fragments = ArrayList<Fragment>()
    /**
     * Indexed by page position, so its two entries cover the one or two pages initView creates.
     */
    private val titles = arrayOf("平板", "笔记本" )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_classify)
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        initView()
    }

    fun initView(){
        // A missing extra reads as 0, giving the single-page layout.
        var selectTab = intent.getIntExtra("selectTab",0)
        // For example, selectTab 0 gives one page of type 1 with the tabs hidden; any other value,
        // such as 1, gives two tabbed pages of types 2 and 3.
        if (selectTab == 0){
            findViewById<TabLayout>(R.id.tl_choce).visibility = View.GONE
            fragments.add(ClassifyDevicesFragment.newInstance(1))
        }else{
            findViewById<TabLayout>(R.id.tl_choce).visibility = View.VISIBLE
            fragments.add(ClassifyDevicesFragment.newInstance(2))
            fragments.add(ClassifyDevicesFragment.newInstance(3))
        }
        // The adapter is set before setupWithViewPager so the tabs are built from its getPageTitle
        // values.
        findViewById<ViewPager>(R.id.vp_type).adapter = coustomAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.vp_type).currentItem = 0
        findViewById<TabLayout>(R.id.tl_choce).setupWithViewPager(findViewById<ViewPager>(R.id.vp_type))

        findViewById<LinearLayout>(R.id.ll_seach_bar).setOnClickListener{
            // Only opens search when ClickUtil does not report a fast repeat tap on this view's
            // id.
            if (!ClickUtil.isFastDoubleClick(it.id)) {
                val intent = Intent(this,SeachActivity::class.java)
                startActivity(intent)
            }
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener{
            finish()
        }
    }

    companion object{
        /**
         * Writes the same "selectTab" key that initView reads.
         */
        fun openActivity(context: Context,selected:Int){
            val intent = Intent(context, ClassifyActivity::class.java)
            intent.putExtra("selectTab",selected)
            context.startActivity(intent)
        }
    }

    /**
     * Inner so that it reads the activity's fragments and titles directly.
     */
    inner  class coustomAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }

        override fun getCount(): Int {
            return fragments.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return titles[position]
        }
    }
}
