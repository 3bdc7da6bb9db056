/*
 * Starts the app. It checks four runtime permissions and asks for any that are missing. Once all
 * are granted, it waits three seconds, then opens GuideActivity on the first run or MainActivity
 * otherwise. A denial of any requested permission ends the process. The delay goes through a
 * static LaunchHandler that holds the activity weakly, and onDestroy removes pending messages, so
 * a launcher destroyed before the delay ends starts nothing.
 */
package com.zenbetro.module.welcome.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.module.main.activity.MainActivity;

import java.lang.ref.WeakReference;

import unnamed.SpHelper;

public class LauncherActivity extends BaseActivity {
    /**
     * Matched in onRequestPermissionsResult so results of other requests are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    private String[] permissions = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    private LaunchHandler handler = new LaunchHandler(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initView() {
        super.initView();
        checkPermissionsAndStart();
    }

    /**
     * 检查应用权限，所需权限均授予完毕才跳转下一页，要不然就关闭应用
     */
    public void checkPermissionsAndStart() {
        if (hasAllPermissions(permissions)) {
            // The message carries nothing. Any message reaching LaunchHandler triggers the
            // navigation, here after 3000 ms.
            handler.sendMessageDelayed(Message.obtain(), 3000);
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Returns false at the first permission not granted. An empty array returns true.
     */
    private boolean hasAllPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An empty grantResults array leaves this true, so the delayed start is still posted.
            boolean isAllGranted = true;
            for (int result : grantResults) {
                // 判断是否所有的权限都已经授予了
                if (result == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;
                    break;
                }
            }
            if (isAllGranted) {
                handler.sendMessageDelayed(Message.obtain(), 3000);
            } else {
                // Kills the process, then calls System.exit(0), rather than finishing the
                // activity.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    static class LaunchHandler extends Handler {
        /**
         * Weak, so a message still queued does not keep a destroyed activity in memory.
         */
        private WeakReference<Context> contextRef;

        public LaunchHandler(Context context) {
            contextRef = new WeakReference<Context>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The context stored by the field initializer is the LauncherActivity itself, so the
            // cast matches.
            LauncherActivity context = (LauncherActivity) contextRef.get();
            Intent intent;
            // 判断是否第一次安装
            boolean isFirstInstall = (boolean) SpHelper.get(context, "IS_FIRST_INSTALL", true);
            if (isFirstInstall) {
                intent = new Intent(context, GuideActivity.class);
                SpHelper.put(context, "IS_FIRST_INSTALL", false);
            } else {
                intent = new Intent(context, MainActivity.class);
            }
            context.startActivity(intent);
            // Finishing the launcher keeps Back from returning to it.
            context.finish();
        }
    }
}
