/*
 * Text view that centres its left drawable and its text together horizontally. It shifts the
 * canvas right by half the unused width before the normal drawing runs. Top, right and bottom
 * drawables play no part in the offset.
 */
package com.zenbetro.module.category.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class DrawableCenterTextView extends AppCompatTextView{
    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //分别获取Left,Top,Right,Bottom位置
        Drawable[] drawables = this.getCompoundDrawables();
        if(drawables != null){
            // Index 0 of the left, top, right, bottom array is the left drawable; without one,
            // drawing is unchanged.
            Drawable drawable = drawables[0];
            if(drawable != null){
                //Text字体所占的长度
                float textWidth = this.getPaint().measureText(getText().toString());
                //获取padding
                int drawablePadding = this.getCompoundDrawablePadding();
                //获取图片宽度
                int drawableWidth = drawable.getIntrinsicWidth();
                //字体与图片整个长度
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                //向x轴方向偏移多少
                canvas.translate((this.getWidth() - bodyWidth)/2,0);
            }
        }
        // Runs after the translate, so the text and the drawable are both drawn at the shifted
        // position.
        super.onDraw(canvas);
    }
}
