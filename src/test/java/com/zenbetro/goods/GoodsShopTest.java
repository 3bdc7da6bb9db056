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

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The goods screens' shared moves: open a product's details as the app does, follow an intent. */
abstract class GoodsShopTest extends ShopTest {

    /** Details of a product, opened with the intent the app's lists build, once its data is shown. */
    static GoodsDetailsActivity details(int productId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class).putExtra("ID", productId);
        GoodsDetailsActivity details = open(GoodsDetailsActivity.class, intent);
        TextView title = details.findViewById(R.id.goodsName_TextView);
        waitUntil(() -> title.getText().length() > 0);
        layout(details);
        return details;
    }

    /** Taps the banner's second image (the page laid out right of the first). */
    static void clickSecondBannerImage(GoodsDetailsActivity details) {
        ViewGroup pager = (ViewGroup) ((ViewGroup) details.findViewById(R.id.banner_Banner)).getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() > 0) {
                click(pager.getChildAt(i));
            }
        }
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

    /** The screen the intent names, opened with it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Intent intent) {
        try {
            return open((Class<T>) Class.forName(started(intent)), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
