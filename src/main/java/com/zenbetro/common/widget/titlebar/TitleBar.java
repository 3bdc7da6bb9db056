/*
 * A custom title bar view that inflates its own layout and then creates a TitleBar_ViewBinding
 * with itself. The view fields are package-private and are not assigned anywhere in this class;
 * only the center text has a setter here.
 */
package com.zenbetro.common.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetro.R;

/**
 * 通用标题栏：左侧返回、居中标题、右侧预留。
 * 左侧点击由布局的 android:onClick 交给宿主Activity的 public void onClickLeft(View)。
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
        // Passing this as the root with attachToRoot true makes the layout's views children of the
        // bar before the binding object is created.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        new TitleBar_ViewBinding(this);
    }

    /**
     * 设置居中标题
     */
    public void setTextCentent(String text) {
        // Relies on mTxtCenter having been set during construction, before this method is called.
        mTxtCenter.setText(text);
    }
}
