/*
 * Inflates a fixed layout into this LinearLayout, binds it with ButterKnife and passes clicks on
 * the take-photo text to an optional listener. Setters fill the example picture and info, and
 * contentView finds the content image by id on each access.
 */
package com.sydedex.hgb.wxapi

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.ButterKnife

import com.sydedex.hgb.R

class IDAuthLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {


    var onTakePhotoClickListener: OnTakePhotoClickListener? = null

    init {

        init(context)
    }

    private fun init(context: Context){
        ButterKnife.bind(this, LinearLayout.inflate(context, R.layout.view_id_auth, this))

        // The listener is read at click time, so it can be assigned after construction; while it
        // is null a click does nothing.
        findViewById<TextView>(R.id.txt_take_photo).setOnClickListener {
            if (onTakePhotoClickListener != null){
                onTakePhotoClickListener!!.onTakePhotoClick()
            }
        }

    }


    fun setExamplePic(pic:Int){
        findViewById<ImageView>(R.id.iv_example).setImageResource(pic)
    }

    fun setExampleInfo(info:String){
        findViewById<TextView>(R.id.txt_info).text = info
    }


    val contentView: ImageView
        get() = findViewById(R.id.iv_content)

    interface OnTakePhotoClickListener{
        fun onTakePhotoClick()
    }
}
