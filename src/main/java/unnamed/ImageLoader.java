/*
 * Wraps Picasso so a URL is loaded into an ImageView in one call, with empty URLs turned into
 * null.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.zenbetro.R;

/**
 * 图片加载（Picasso）
 */
public class ImageLoader {

    /**
     * 按地址加载图片；地址为空时只清除该视图的图片请求
     */
    public static void load(Context context, String url, ImageView imageView) {
        // Null rather than an empty string matters: Picasso rejects an empty path but treats null
        // as a request that only cancels and clears.
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url).into(imageView);
    }

    /**
     * 加载头像，加载中、失败或地址为空时显示默认头像
     */
    public static void loadAvatar(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(R.drawable.icon_default_portrait)
                .error(R.drawable.icon_default_portrait)
                .into(imageView);
    }
}
