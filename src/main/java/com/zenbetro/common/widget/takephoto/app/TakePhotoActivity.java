/*
 * Base screen for picking images. It creates one TakePhotoImpl bound to itself on first use and
 * forwards every onActivityResult to it. It gets the outcome through the three TakeResultListener
 * methods, and only takeFail does anything by default: it shows a toast with the message.
 */
package com.zenbetro.common.widget.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbetro.common.widget.takephoto.model.TResult;

import unnamed.ToastUtil;

/**
 * 需要拍照/选图的页面继承此类。
 * onCreate 依次调用 initViews → initData → loadData → addListener(子类在 super.onCreate 前设置布局)，
 * 结果通过 takeSuccess / takeFail / takeCancel 返回。
 */
public class TakePhotoActivity extends Activity implements TakePhoto.TakeResultListener {

    /**
     * Created on the first getTakePhoto call. The same instance then holds the capture Uri and
     * pick limit between starting a request and receiving its result.
     */
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initData();
        loadData();
        addListener();
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void loadData() {
    }

    public void addListener() {
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhotoImpl(this, this);
        }
        return takePhoto;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded before super. TakePhotoImpl ignores request codes it did not start, so other
        // results still reach subclasses.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // An empty or null message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(this, msg);
        }
    }

    @Override
    public void takeCancel() {
    }
}
