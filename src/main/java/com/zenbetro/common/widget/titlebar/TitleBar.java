package com.zenbetro.common.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetro.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 通用标题栏：左侧返回、居中标题、右侧预留。
 * 左侧点击交给宿主Activity的 public void onClickLeft(View)，宿主没有该方法时不做处理。
 */
public class TitleBar extends FrameLayout {

    TextView mTxtLeft;
    TextView mTxtCenter;
    TextView mTxtRight;
    FrameLayout mLayLeft;
    FrameLayout mLayCenter;
    FrameLayout mLayRight;
    ImageView mImgBg;
    ImageView mImgLeft;
    ImageView mImgRight;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        new TitleBar_ViewBinding(this);

        mLayLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callHostClickLeft(view);
            }
        });
    }

    /**
     * 设置居中标题
     */
    public void setTextCentent(String text) {
        mTxtCenter.setText(text);
    }

    private void callHostClickLeft(View view) {
        Activity activity = findActivity(getContext());
        if (activity == null) {
            return;
        }
        try {
            Method method = activity.getClass().getMethod("onClickLeft", View.class);
            method.invoke(activity, view);
        } catch (NoSuchMethodException e) {
            // 宿主没有声明 onClickLeft，返回键无动作
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
