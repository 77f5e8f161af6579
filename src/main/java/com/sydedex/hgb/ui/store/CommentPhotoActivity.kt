/*
 * Shows one comment photo: onCreate reads the "photoUrl" extra, initView loads it with Glide into
 * the image view, and tapping the image closes the activity.
 */
package com.sydedex.hgb.ui.store

import android.os.Bundle
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.sydedex.hgb.R

class CommentPhotoActivity : AppCompatActivity() {

    lateinit var photoUrl: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment_photo)
        // The !! throws if the launching intent carries no "photoUrl" string.
        photoUrl = intent.getStringExtra("photoUrl")!!
        initView()
    }

    private fun initView() {
        Glide
            .with(this)
            .load(photoUrl)
            .into(findViewById<ImageView>(R.id.iv_comment_photo));

        findViewById<ImageView>(R.id.iv_comment_photo).setOnClickListener { finish() }
    }
}
