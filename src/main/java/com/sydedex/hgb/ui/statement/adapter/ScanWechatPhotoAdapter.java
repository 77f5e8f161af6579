/*
 * Supplies ViewPager pages from a list of image sources: each page is a new ImageView that Glide
 * fills from the list entry at its position.
 */
package com.sydedex.hgb.ui.statement.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/*
 * 描述：微信页ViewPager的图片适配器
 */
public class ScanWechatPhotoAdapter extends PagerAdapter {
    Context context;
    List<String> imageList;

    public ScanWechatPhotoAdapter(Context context, List<String> imageIds){
        this.context   = context;
        this.imageList = imageIds;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        // The ImageView itself is returned as the page key, which isViewFromObject matches by
        // identity and destroyItem later removes from the container.
        ImageView imageView = new ImageView(context);
        Glide.with(context)
                .load(imageList.get(position))
                .into(imageView);

        container.addView(imageView);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        return view == object;
    }
}
