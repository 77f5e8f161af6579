/*
 * Static helpers for Glide. The loadImage and loadCicleImage overloads build RequestOptions
 * (plain, circle-cropped, or with placeholder and error drawables) and pass them to load, which
 * skips null views and finishing activities and swallows exceptions. displayImage takes the
 * caller's options instead, turns disk caching off, sets memory caching from a flag, and has none
 * of those guards.
 */
package com.sydedex.hgb.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {
    private static final String TAG = "GlideUtils";

    public static void loadImage(Object url, ImageView imageView) {
        //创建RequestOptions实例
        RequestOptions options =  new RequestOptions();
        load(url,imageView,options);
    }

    public static void loadImage(Object url, ImageView imageView, int defaultIcon, int errorIcon) {
        RequestOptions options =  new RequestOptions()
                .placeholder(defaultIcon)
                .error(errorIcon);
        load(url,imageView,options);
    }

    public static void loadCicleImage(Object url, ImageView imageView) {
        load(url,imageView,new RequestOptions().circleCrop());
    }

    public static void loadCicleImage(Object url, ImageView imageView,int defaultIcon, int errorIcon) {
        load(url,imageView,new RequestOptions().circleCrop().placeholder(defaultIcon)
                .error(errorIcon));
    }

    public static void load(Object url, ImageView imageView, RequestOptions options){
        // A null view is logged and ignored rather than throwing.
        if (imageView == null) {
            Log.e(TAG, " -> display -> imageView is null");
            return;
        }

        final Context context = imageView.getContext();
        // A view whose activity is finishing gets no request, so it keeps whatever it showed
        // before.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }
        try {
            // Any exception from Glide is printed and swallowed, so a failed start leaves the view
            // unchanged.
            Glide.with(imageView.getContext())
                    .load(url)
                    .apply(options)
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void displayImage(Context context, Object url, ImageView imageView,RequestOptions options,
                                    boolean isSkipMemoryCache) {
        // Disk caching is off on both branches. When isSkipMemoryCache is true the memory cache is
        // bypassed too, so each call loads from the source again.
        if(options==null){

            options =  RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE);
        }else{
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        options.skipMemoryCache(isSkipMemoryCache);
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

}
