/*
 * Shows this screen for 1500 ms, then opens MainActivity and finishes itself; onDestroy removes
 * the pending callback so leaving early does not start MainActivity.
 */
package com.sydedex.hgb.ui.mine

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import androidx.appcompat.app.AppCompatActivity

import com.sydedex.hgb.ui.main.MainActivity

class SplashActivity : AppCompatActivity() {
    private lateinit var handle: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handle = Handler()
        handle.postDelayed(Runnable {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            // Finishing keeps this screen out of the back stack.
            finish()
        }, 1500)
    }

    override fun onDestroy() {
        super.onDestroy()
        handle.removeCallbacksAndMessages(null)
    }
}
