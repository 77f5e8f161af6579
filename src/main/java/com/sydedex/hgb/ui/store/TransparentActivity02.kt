/*
 * Shows a centered popup over this activity's layout, using the same deferred-post pattern as
 * TransparentActivity but with a different popup layout. Both iv_cancle and tv_go_to dismiss the
 * popup and finish the activity, so neither one navigates anywhere. startContainerActivity
 * separately launches ContainerActivity with a fragment name and an optional argument bundle.
 */
package com.sydedex.hgb.ui.store

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.base.core.base.ContainerActivity
import com.example.zhouwei.library.CustomPopWindow
import com.sydedex.hgb.R

class TransparentActivity02 : AppCompatActivity(){

    /**
     * Set inside the posted runnable. Both click listeners run only after it has been assigned.
     */
    lateinit var popWindow : CustomPopWindow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_transparent)
        showWindow()
    }

    private fun showWindow() {

        // Deferred until the root view is attached, because the popup needs a window-backed
        // anchor.
        findViewById<LinearLayout>(R.id.transparentActivity_root).post(object : Runnable {
            override fun run() {
                val inflate = LayoutInflater.from(this@TransparentActivity02).inflate(R.layout.tip_anth_window, null)
                inflate.findViewById<View>(R.id.iv_cancle).setOnClickListener {
                    popWindow.dissmiss()
                    finish()
                }
                // Same effect as iv_cancle: it closes the popup and the activity without starting
                // anything.
                inflate.findViewById<View>(R.id.tv_go_to).setOnClickListener {
                    popWindow.dissmiss()
                    finish()
                }

                popWindow = CustomPopWindow.PopupWindowBuilder(this@TransparentActivity02)
                    .setView(inflate)
                    .enableOutsideTouchableDissmiss(false)
                    .create()
                popWindow.showAtLocation(findViewById<LinearLayout>(R.id.transparentActivity_root), Gravity.CENTER, 0, 0)

            }
        })
    }

    /**
     * The receiver reads the fragment class name from the "fragment" extra. The "bundle" extra is
     * present only when a non-null bundle is passed, so the receiver must tolerate its absence.
     */
    fun startContainerActivity(canonicalName:String ,bundle: Bundle?) {
        Intent(this, ContainerActivity::class.java).apply {
            putExtra("fragment", canonicalName)
            // Inside this block `this` is the Bundle. putExtra therefore resolves to the enclosing
            // Intent and stores the whole bundle as one extra.
            bundle?.apply {
                putExtra("bundle", bundle)
            }
            // Here `this` is the Intent built by apply, while startActivity resolves to the
            // activity.
            startActivity(this)

        }
    }


}
