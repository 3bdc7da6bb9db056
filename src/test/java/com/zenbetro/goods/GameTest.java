/*
 * Opens the game screen the way the details screen starts it, for a result, and drives it through
 * the page script's bridge. game logs in, opens product 13's details, taps the play-to-buy button
 * and follows the intent from the for-result queue. bridge fetches the object the WebView
 * registered under the name action, which is the GameActivity itself, so tests call its methods as
 * the page script would.
 */
package com.zenbetro.goods;

import android.app.Activity;
import android.webkit.WebView;

import com.zenbetro.R;
import com.zenbetro.module.first.activity.GameActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** GameActivity: jobs 76-78 and the bridge's close rule of issue 4. */
public class GameTest extends GoodsShopTest {

    /** The game as the logged-in user reaches it: details of product 13, then 玩游戏优惠购. */
    private static GameActivity game() {
        login();
        GoodsDetailsActivity details = goodsDetails(13);
        click(details.findViewById(R.id.gameBuy_TextView));
        // The game is started for a result, so its intent is taken from the for-result queue.
        return follow(shadowOf(details).getNextStartedActivityForResult().intent);
    }

    /** The page script's `action` object. */
    private static GameActivity bridge(GameActivity game) {
        return (GameActivity) shadowOf((WebView) game.findViewById(R.id.content_WebView)).getJavascriptInterface("action");
    }

    @Test
    public void job76_loadsTheGameWithTokenAndOpen() {
        GameActivity game = game();
        // The loaded URL carries the logged-in user's token and the product id as open=13.
        assertEquals("https://www.game-host.example/games/stone/index.html?token=testtoken1&open=13",
                shadowOf((WebView) game.findViewById(R.id.content_WebView)).getLastLoadedUrl());
    }

    @Test
    public void job77_shareWithoutWeChatSaysSo() {
        GameActivity game = game();
        // With the share app absent in the test environment, the share call only toasts.
        bridge(game).shareWXSceneSession();
        assertEquals("您手机尚未安装微信！", toast());
    }

    @Test
    public void job78_closeGameReturnsOkAndBackImageFinishes() {
        GameActivity game = game();
        bridge(game).closeGame();
        assertTrue(game.isFinishing());
        // closeGame finishes with RESULT_OK, while Back finishes with RESULT_CANCELED; the details
        // screen goes on to buy only after RESULT_OK, as job50 in GoodsDetailsTest shows.
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());

        GameActivity again = game();
        click(again.findViewById(R.id.back_ImageView));
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
