/*
 * Inflates a fixed item layout into this RelativeLayout and offers setters for a rank label, a
 * URL-loaded image, a name, a price and an old price. Each setter finds its child by id on every
 * call, so setters can run in any order after construction, and later calls overwrite earlier
 * text.
 */
package com.sydedex.hgb.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.base.core.tools.viewutils.TextViewUtil
import com.sydedex.hgb.R
import com.sydedex.hgb.common.GlideUtils

class HighPricedGoodsView @JvmOverloads constructor(
        context: Context,attrs: AttributeSet ?= null, defStyleAttr:Int = 0
): RelativeLayout(context,attrs,defStyleAttr) {

    init {
        init(context)
    }

    private fun init(context: Context){
        inflate(context, R.layout.item_hight_price_goods, this)

        TextViewUtil.setUnderLin()
        val txtPhoneOldPrice = findViewById<TextView>(R.id.txt_phone_old_price)
        // Styled once here, so any text later set by setNameAndPrice shows with the middle line.
        TextViewUtil.setMiddleLine(txtPhoneOldPrice)
    }

    fun setLabNum(num:Int){
        val txtLable = findViewById<TextView>(R.id.txt_lable)
        txtLable.text = "NO "+num
    }

    fun setImage(url:String){
        GlideUtils.loadImage(url, findViewById<ImageView>(R.id.iv_phone_face))
    }

    fun setNameAndPrice(name:String, price:String, oldPrce:String){
        val txtPhoneName = findViewById<TextView>(R.id.txt_phone_name)
        txtPhoneName.text = name
        val txtPhonePrice = findViewById<TextView>(R.id.txt_phone_price)
        txtPhonePrice.text = price
        val txtPhoneOldPrice = findViewById<TextView>(R.id.txt_phone_old_price)
        txtPhoneOldPrice.text = oldPrce
    }
}
