package com.zenbetro.common.widget.takephoto.app;

import android.content.Intent;
import android.net.Uri;

import com.zenbetro.common.widget.takephoto.compress.CompressConfig;
import com.zenbetro.common.widget.takephoto.model.TResult;

/**
 * 拍照、从相册选图，结果通过 TakeResultListener 返回
 */
public interface TakePhoto {

    /**
     * 拍照，照片保存到 outPutUri
     */
    void onPickFromCapture(Uri outPutUri);

    /**
     * 从相册选多张，最多 limit 张
     */
    void onPickMultiple(int limit);

    /**
     * 从相册选一张
     */
    void onPickFromGallery();

    /**
     * 启用压缩，config 为 null 时不压缩
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /**
     * 宿主 Activity 的 onActivityResult 需转发到这里
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
