package com.zenbetro.goods;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** The goods screens' shared moves. */
abstract class GoodsShopTest extends ShopTest {

    /** Taps the banner's second image (the page laid out right of the first). */
    static void clickSecondBannerImage(GoodsDetailsActivity details) {
        ViewGroup pager = (ViewGroup) ((ViewGroup) details.findViewById(R.id.banner_Banner)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() > 0) {
                click(pager.getChildAt(i));
            }
        }
    }

    /** Opens the screen and leaves it (Back) before the server answers: the answers come to a closed screen. */
    static void closeBeforeTheAnswer(Class<? extends Activity> screen, Intent intent) {
        Robolectric.buildActivity(screen, intent).setup().pause().stop().destroy();
    }

    /** Whether the logged-in user's collections on the server hold this product or store. */
    static boolean collected(String type, int id) {
        synchronized (server) {
            for (JsonElement e : server.data().getAsJsonArray("collections")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("user_id").getAsInt() == 1 && type.equals(c.get("type").getAsString()) && c.get("id").getAsInt() == id) {
                    return true;
                }
            }
            return false;
        }
    }

    /** The resource the view's top compound drawable (the collected icon) was made from. */
    static int topIcon(TextView view) {
        return shadowOf(view.getCompoundDrawables()[1]).getCreatedFromResId();
    }
}
