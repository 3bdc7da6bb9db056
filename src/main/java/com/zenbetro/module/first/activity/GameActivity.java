/*
 * Hosts a web game in a WebView and links it to native code. initViews sets up the WebView, keeps
 * all navigation inside it, exposes this activity to page script as "action" and creates the
 * WeChat API handle. initData loads the game page with the session token and the int passed in
 * EXTRA_OPEN. Page script calls shareWXSceneSession, which sends a mini-program card if WeChat is
 * installed, or closeGame, which returns RESULT_OK. The back key walks the WebView history first,
 * and onDestroy unregisters the WeChat handle.
 */
package com.zenbetro.module.first.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 游戏页面
 */
public class GameActivity extends BaseActivity implements View.OnKeyListener {

    /**
     * Intent extra holding an int that initData passes on unchanged as the open query parameter;
     * when the extra is absent the page gets -1.
     */
    public static final String EXTRA_OPEN = "OPEN";

    @BindView(R.id.content_WebView)
    WebView contentWebView;

    /**
     * Created in initWxApi during initViews. shareWXSceneSession and isWeChatInstalled use it
     * without a null check, so they may run only after initViews; onDestroy does check.
     */
    private IWXAPI wxApi;

    private int open = -1;


    /**
     * Finishes without calling setResult, so the caller gets RESULT_CANCELED unless a result was
     * set earlier; closeGame reports RESULT_OK instead.
     */
    @OnClick(R.id.back_ImageView)
    public void onBackImageViewClicked() {
        finish();
    }

    /**
     * Builds a mini-program card with a title, a description and a 200x160 PNG thumbnail, then
     * hands it to wxApi to send to a chat session.
     */
    private void shareMiniProgram() {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.hao123.com"; // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_USER_NAME";// 小程序原始id
        miniProgramObj.path = "/pages/index/index";
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "帮我点一下，你和我都可以\n得1折优惠券";                    // 小程序消息title
        msg.description = "帮我点一下，你和我都可以得1折优惠券！";               // 小程序消息desc

        // The resource is decoded at full size and then scaled, and the source is recycled at once
        // because only the scaled copy is encoded.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.share_bg1);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 160, true);
        bmp.recycle();
        // Passing true recycles thumbBmp as soon as its PNG bytes are taken.
        msg.thumbData = bitmapToPngBytes(thumbBmp, true);                      // 小程序消息封面图片
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.message = msg;
        wxApi.sendReq(req);
    }

    /**
     * Encodes src as PNG; the quality value 100 is ignored because PNG is lossless. The bitmap is
     * recycled only after compress has read it, and closing a ByteArrayOutputStream has no effect,
     * so the catch is there only for the checked IOException.
     */
    public static byte[] bitmapToPngBytes(Bitmap src, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            src.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs the same steps as bitmapToPngBytes and gives the same bytes for the same input.
     */
    public static byte[] bitmapToPngData(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void initViews() {
        super.initViews();
        contentWebView.setHorizontalScrollBarEnabled(false);
        contentWebView.setVerticalScrollBarEnabled(false);
        WebSettings settings = contentWebView.getSettings();
        // LOAD_NO_CACHE makes every load fetch the game from the network rather than from a cached
        // copy.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // With JavaScript on, page script can reach this activity's @JavascriptInterface methods
        // as window.action.
        contentWebView.addJavascriptInterface(this, "action");
        contentWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();  // 证书错误时中止加载
            }
        });

        initWxApi();
    }

    private void initWxApi() {
        // The third argument turns on signature checking; registerApp registers the same id with
        // the WeChat client, and onDestroy undoes it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        // Key events on the WebView go to onKey, so the back key can move through the page
        // history.
        contentWebView.setOnKeyListener(this);
    }

    @Override
    public void initData() {
        super.initData();

        open = getIntent().getIntExtra(EXTRA_OPEN, -1);

        // Token and open are joined on by plain concatenation; for example, open 2 ends the URL
        // with &open=2.
        contentWebView.loadUrl("https://www.game-host.example/games/stone/index.html?token=" + UserSession.getToken() + "&open=" + open);
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void shareWXSceneSession() {
        // Reached from page script through the action bridge. Without WeChat, a toast is shown and
        // nothing is sent.
        if (isWeChatInstalled()) {
            shareMiniProgram();
        } else {
            ToastUtil.show(this, "您手机尚未安装微信！");
        }
    }

    /**
     * 关闭游戏
     */
    @JavascriptInterface
    public void closeGame() {
        setResult(RESULT_OK);
        finish();
    }

    public boolean isWeChatInstalled() {
        return wxApi.isWXAppInstalled();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {//只需处理一次点击事件即可
            // A back press is consumed only while the WebView has history to go back to.
            // Otherwise, returning false passes it on to the activity's own back handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && contentWebView.canGoBack()) {
                contentWebView.goBack();
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // wxApi is still null if initViews never ran, which is why it is checked here.
        if (wxApi != null) wxApi.unregisterApp();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game;
    }
}
