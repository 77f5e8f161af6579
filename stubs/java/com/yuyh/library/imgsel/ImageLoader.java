// Stand-in for ImgSel's ImageLoader (com.yuyh.library.imgsel, not served here): how the picker would draw a path into an ImageView.
package com.yuyh.library.imgsel;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
