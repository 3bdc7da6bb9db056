package com.zenbetro.common.utils.imageloader;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载：用 Picasso 加载图片地址
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Picasso 不接受空地址，空地址按 null 处理(不发请求)
        String url = path == null || TextUtils.isEmpty(path.toString().trim()) ? null : path.toString();
        Picasso.with(context).load(url).into(imageView);
    }
}
