/*
 * Adapts the Banner library's loader to unnamed.ImageLoader, passing the path as a string, or null
 * when the banner gives none.
 */
package com.zenbetro.common.utils.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载：交给项目的 ImageLoader
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        unnamed.ImageLoader.load(context, path == null ? null : path.toString(), imageView);
    }
}
