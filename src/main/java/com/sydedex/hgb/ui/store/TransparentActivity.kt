/*
 * Hosts a popup on top of this activity's own layout and closes the activity when the popup is
 * closed. The popup is built and shown only after the root view has been posted to. After that,
 * the close view is the only way out.
 */
package com.sydedex.hgb.ui.store

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.example.zhouwei.library.CustomPopWindow
import com.sydedex.hgb.R

class TransparentActivity : AppCompatActivity(){

    /**
     * Assigned only inside the posted runnable. The close listener reads it safely because that
     * click can only happen once the popup is showing.
     */
    lateinit var popWindow : CustomPopWindow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, or AppCompat throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_transparent)
        showWindow()
    }

    private fun showWindow() {

        // Posting defers the popup until the root is attached to a window, which showAtLocation
        // needs as its anchor.
        findViewById<LinearLayout>(R.id.transparentActivity_root).post(object : Runnable {
            override fun run() {
                val inflate = LayoutInflater.from(this@TransparentActivity).inflate(R.layout.order_invoice_notice_window_layout, null)
                inflate.findViewById<View>(R.id.tv_close).setOnClickListener {
                    popWindow.dissmiss()
                    finish()
                }

                popWindow = CustomPopWindow.PopupWindowBuilder(this@TransparentActivity)
                    .setView(inflate)
                    .enableOutsideTouchableDissmiss(false)
                    .create()
                popWindow.showAtLocation(findViewById<LinearLayout>(R.id.transparentActivity_root), Gravity.CENTER, 0, 0)

            }
        })
    }



}
