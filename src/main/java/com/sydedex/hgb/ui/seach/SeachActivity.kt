/*
 * Runs a device search screen: a keyword box above two fragments that share the search_content
 * container, with only one shown at a time. Typing a keyword and submitting it, by the search text
 * button or the keyboard search action, stores the keyword in SeachHelper, swaps the home fragment
 * for the result fragment and calls seachDevices. seachDevices broadcasts a history refresh, sends
 * the keyword to the backend and pushes a non-empty device list into the result fragment; other
 * replies become toasts. setSearchContent, setSeachResult and clearHistory let other code fill the
 * box, set results or wipe the history.
 */
package com.sydedex.hgb.ui.seach

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.base.core.base.BaseActivity
import com.base.core.messenger.Messenger
import com.base.core.tools.EditTextUtils
import com.sydedex.hgb.R
import com.sydedex.hgb.network.RetrofitService
import com.sydedex.hgb.network.Transformer
import com.sydedex.hgb.ui.home.bean.DeviceBean
import com.sydedex.hgb.util.ToastUtil

import io.reactivex.functions.Consumer

class SeachActivity : BaseActivity() {

    /**
     * Both fragments are built once with the activity and reused; showFragment adds each only on
     * first use and afterwards just toggles visibility.
     */
    var mSearchHome: SearchHomeFragment = SearchHomeFragment.newInstance(0)
    var mSearchResult: SearchResultFragment = SearchResultFragment.newInstance()
    var searchhelper: SeachHelper = SeachHelper()

    override fun init(savedInstanceState: Bundle?) {
        setTranslucentStatusBar()
        hideToolBar()
        // The button path trims the input, so whitespace-only text counts as empty: it returns to
        // the home fragment, hides the clear icon and asks for a keyword instead of searching.
        findViewById<TextView>(R.id.txt_keyword_search).setOnClickListener {
            val mobile = findViewById<EditText>(R.id.et_search).text.toString().trim()
            if (TextUtils.isEmpty(mobile)) {
                showFragment(mSearchHome, mSearchResult)
                findViewById<ImageView>(R.id.iv_clean).visibility = View.INVISIBLE
                ToastUtil.showToast(getString(R.string.input_search_keyword))
            } else {
                showFragment(mSearchResult, mSearchHome)
                findViewById<ImageView>(R.id.iv_clean).visibility = View.VISIBLE
                // Saving comes before seachDevices, so the REFRESH_HISTORY_SEARCH message that
                // seachDevices posts first is sent after the keyword is already stored.
                searchhelper.save(mobile)
                seachDevices(mobile)
                val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // The keyboard is hidden only when the input method reports it is active.
                if (imm.isActive) {
                    imm.hideSoftInputFromWindow(findViewById<EditText>(R.id.et_search).windowToken, 0)
                }
            }
        }
        // Clearing only empties the text; the visible fragment and the clear icon stay as they
        // are.
        findViewById<ImageView>(R.id.iv_clean).setOnClickListener { view ->
            findViewById<EditText>(R.id.et_search).setText("")
        }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view ->
            finish()
        }
        // Initial state: one transaction adds both fragments, with home shown and results hidden.
        showFragment(mSearchHome, mSearchResult)

        // Unlike the button, this path does not trim, so "  " is saved and searched, while empty
        // text only hides the keyboard. Returning true consumes IME_ACTION_SEARCH; other actions
        // return false and fall through to default handling.
        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    if (imm.isActive) {
                        imm.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                    }
                    val mobile = findViewById<EditText>(R.id.et_search).text.toString()
                    if (mobile.isNotEmpty()) {
                        searchhelper.save(mobile)
                        showFragment(mSearchResult, mSearchHome)
                        findViewById<ImageView>(R.id.iv_clean).visibility = View.VISIBLE
                        seachDevices(mobile)
                    }
                    return true
                }
                return false
            }

        })
        EditTextUtils.showKeyWord(findViewById<EditText>(R.id.et_search), this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_seach
    }

    /**
     * The keyword travels under the "msg" key of the request map, and the subscription is
     * registered with mRxManager.
     */
    fun seachDevices(keyWord: String) {

        Messenger.getDefault().sendNoMsg("REFRESH_HISTORY_SEARCH")

        var map: MutableMap<String, Any> = HashMap()
        map["msg"] = keyWord

        mRxManager.add(
                RetrofitService.getInstance().createShowApi().seachDevices(map)
                        .compose(Transformer.io_main())
                        .subscribe(Consumer { t ->

                            if (t.code == 200) {
                                // Only a code of 200 with a non-empty list replaces the result
                                // fragment's data. An empty list leaves earlier results in place
                                // and shows the null_mobile toast. Any other code shows the
                                // server's msg text.
                                var mDevical: List<DeviceBean> = t.data
                                if (mDevical.isNotEmpty() && mDevical.size > 0) {
                                    mSearchResult.setData(mDevical)
                                } else {
                                    ToastUtil.showToast(getString(R.string.null_mobile))
                                }
                            } else {
                                ToastUtil.showToast(t.msg)
                            }
                        }, SeachErrorCallback())
        )
    }

    /**
     * Guarded adds make repeated calls with the same pair harmless: the first call adds both to
     * search_content, and later calls only show one and hide the other within a single commit.
     */
    private fun showFragment(fragment: Fragment, hideFragment: Fragment) {
        val beginTransaction = supportFragmentManager.beginTransaction()
        if (!fragment.isAdded) {
            beginTransaction.add(R.id.search_content, fragment)
        }

        if (!hideFragment.isAdded) {
            beginTransaction.add(R.id.search_content, hideFragment)
        }

        beginTransaction.show(fragment);
        beginTransaction.hide(hideFragment);
        beginTransaction.commit()
    }

    /**
     * Requests an always-hidden soft input state when the screen stops, so the keyboard stays
     * hidden when the window comes back.
     */
    override fun onStop() {
        super.onStop()

        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    /**
     * A null list is ignored. Any non-null list, even an empty one, is forwarded to the result
     * fragment.
     */
    fun setSeachResult(seachResult: List<DeviceBean>?) {
        seachResult?.let { mSearchResult.setData(it) }
    }

    fun setSearchContent(searchContent: String) {
        findViewById<EditText>(R.id.et_search).setText(searchContent)
        // Moves the cursor to the end of the new text, e.g. after "abc" the selection index is 3.
        findViewById<EditText>(R.id.et_search).setSelection(findViewById<EditText>(R.id.et_search).text.length);
    }

    fun setNoMoreData(noMore: Boolean) {
        TODO("not implemented")
    }

    fun refreshFinish() {
        TODO("not implemented")
    }

    fun loadMoreFinish() {
        TODO("not implemented")
    }

    /**
     * Wipes stored keywords through SeachHelper only; no history refresh message is sent here.
     */
    fun clearHistory() {
        searchhelper.clear()
    }

}
