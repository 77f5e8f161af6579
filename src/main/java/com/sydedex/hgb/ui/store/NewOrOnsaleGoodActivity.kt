/*
 * Hosts a tabbed pager of goods lists for one of two modes picked by the "type" intent extra. Mode
 * 1 sets the "新品上市" title and fills the pager with NewGoodListFragment pages, and mode 2 sets the
 * "特价专区" title and uses OnsaleGoodListFragment. Each mode builds one page per entry in mTitle. The
 * pager adapter pairs mFragments and mTitle by position, and the tab bar takes its labels from it.
 */
package com.sydedex.hgb.ui.store

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.base.core.base.SuperActivity
import com.google.android.material.tabs.TabLayout
import com.sydedex.hgb.R
import com.sydedex.hgb.base.Singleton
import kotlinx.android.synthetic.main.activity_new_goods.*
import qiu.niorgai.StatusBarCompat

class NewOrOnsaleGoodActivity : SuperActivity(), View.OnClickListener {
    var mTitle = arrayOf("全部", "手机", "平板", "笔记本", "相机", "电视")
    var mFragments = ArrayList<Fragment>()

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

    fun initView() {

        // Any value other than 1 or 2, including the -1 default, leaves mFragments empty, so the
        // pager shows no pages.
        val i = intent.getIntExtra("type",-1)
        if (i == 1){
            tv_activity_title.text = "新品上市"
        }else if (i == 2){
            tv_activity_title.text = "特价专区"
        }
        for (s in mTitle) {
          if (i == 1){
              val newGoodListFragment = NewGoodListFragment.newInstance(s)
              mFragments.add(newGoodListFragment)
          }else if (i == 2){
              val newGoodListFragment = OnsaleGoodListFragment.newInstance(s)
              mFragments.add(newGoodListFragment)
          }
        }
        vp.adapter = MyMyViewPager(supportFragmentManager)
        // Equal to the page count, so every page stays alive once it has been created.
        vp.offscreenPageLimit = mTitle.size
        tl_title.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView = null
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
        // Builds the tabs from getPageTitle, so each tab text matches the label passed to its
        // fragment.
        tl_title.setupWithViewPager(vp)
        Singleton.setIndicator(tl_title, 0, 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.cyrevex.hgb.R.id.iv_go_back -> {
                finish()
            }
        }
    }

    /**
     * Position n gives the nth fragment and the nth mTitle entry; this works because initView adds
     * fragments in mTitle order.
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
}
