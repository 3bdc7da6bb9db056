/*
 * Stand-in for the Banner library's image-loader type: the app's loader subclass fills each
 * page's ImageView. Written from the app's calls only.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** 把 path 指向的图片显示到 imageView */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
