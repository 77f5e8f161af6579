/*
 * Builds image-picker settings for picking one image, cropping it and allowing the camera, with a
 * fixed look: white text and an orange title bar and status bar. The short overload passes a
 * square crop size to the full one.
 */
package com.sydedex.hgb.common;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import com.yuyh.library.imgsel.config.ISListConfig;
import com.sydedex.hgb.R;

public class SelectImageHandle {

    public static ISListConfig getSinleConfig(Context context){
        // Uses a 1:1 aspect ratio and a 400 by 400 output size.
        return getSinleConfig(context,1,1,400,400);
    }

    /**
     * aspectX:aspectY sets the crop ratio and outputX by outputY sets the result size, for example
     * 16, 9, 800, 450; all four go to cropSize because needCrop is true.
     */
    public static ISListConfig getSinleConfig(Context context,int aspectX,int aspectY,int outputX,int outputY){
        ISListConfig config = new ISListConfig.Builder()
                // 是否多选
                .multiSelect(false)
                // “确定”按钮文字
                .btnText("Confirm")
                .btnTextColor(Color.WHITE)
                .statusBarColor(ContextCompat.getColor(context, R.color.orangeFF9933))
                // 返回图标ResId
                .backResId(R.drawable.ic_toolbar_back_black)
                // 标题
                .title("请选择图片")
                .titleColor(Color.WHITE)
                .titleBgColor(ContextCompat.getColor(context, R.color.orangeFF9933))
                .allImagesText("All Images")
                //是否需要裁剪
                .needCrop(true)
                // 裁剪大小。needCrop为true的时候配置
                .cropSize(aspectX, aspectY, outputX, outputY)
                //是否需要照相
                .needCamera(true)
                // 最大选择图片数量
                .maxNum(9)
                .build();
        return config;
    }
}
