/*
 * Lays out text labels in wrapping rows. setLabels replaces all children with styled TextViews,
 * onMeasure walks them to find the wrapped content size, and onLayout applies the same wrap rule
 * to place them. The two passes must agree, so a change to the wrap test or the margins in one
 * needs the same change in the other. A click selects only that label and reports its text and
 * list index to the listener.
 */
package com.zenbetro.common.widget.labelsview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbetro.R;

import java.util.List;

import unnamed.DensityUtils;

/**
 * 标签控件：文字标签按行排列，一行放不下时换行。点击标签选中它并回调监听。
 */
public class LabelsView extends ViewGroup {

    private int wordMargin; // 同一行标签的间距
    private int lineMargin; // 行间距
    /**
     * Optional. Clicks still change the selection when it is null.
     */
    private OnLabelSelectChangeListener listener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wordMargin = DensityUtils.dp2px(getContext(), 10);
        lineMargin = DensityUtils.dp2px(getContext(), 10);
    }

    /**
     * 设置标签，替换原有的全部标签
     */
    public void setLabels(List<String> labels) {
        // Clearing first means a null list leaves the view empty, and repeated calls never pile up
        // labels.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            addView(createLabel(labels.get(i), i));
        }
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.listener = listener;
    }

    /**
     * position is the label's index in the list given to setLabels, captured for the click
     * callback.
     */
    private TextView createLabel(final String text, final int position) {
        final TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        label.setTextColor(getResources().getColor(R.color._333333));
        label.setGravity(Gravity.CENTER);
        label.setSingleLine(true);
        label.setPadding(DensityUtils.dp2px(getContext(), 12), DensityUtils.dp2px(getContext(), 6), DensityUtils.dp2px(getContext(), 12), DensityUtils.dp2px(getContext(), 6));
        GradientDrawable background = new GradientDrawable();
        background.setColor(getResources().getColor(R.color.EEEEEE));
        background.setCornerRadius(DensityUtils.dp2px(getContext(), 14));
        label.setBackground(background);
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selects the clicked label and deselects every other child, so at most one label
                // is selected. Clicking the selected label again keeps it selected, and isSelect
                // is always reported as true.
                for (int i = 0; i < getChildCount(); i++) {
                    getChildAt(i).setSelected(getChildAt(i) == label);
                }
                if (listener != null) {
                    listener.onLabelSelectChange(label, text, true, position);
                }
            }
        });
        return label;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // maxWidth is the inner width after padding. Under UNSPECIFIED it is ignored, because
        // unbounded keeps every label on one line.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, contentWidth = 0, contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // The first label on a line never wraps, even when wider than maxWidth, so each line
            // holds at least one label. Example: maxWidth 300, wordMargin 20, widths 120, 120, 80.
            // 120 + 20 + 120 = 260 fits, but 260 + 20 + 80 = 360 does not, so the third label
            // starts a new line and contentWidth becomes 260.
            if (lineWidth > 0 && !unbounded && lineWidth + wordMargin + w > maxWidth) {
                // 换行
                contentWidth = Math.max(contentWidth, lineWidth);
                contentHeight += lineHeight + lineMargin;
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? wordMargin : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // Adds the last line, which the loop never closes. With no visible children both sums stay
        // 0 and only the padding is measured.
        contentWidth = Math.max(contentWidth, lineWidth);
        contentHeight += lineHeight;
        // resolveSize returns the content size for UNSPECIFIED, caps it at the spec size for
        // AT_MOST, and uses the spec size for EXACTLY.
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(contentHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // right is the inner right edge in this view's own coordinates, which child.layout
        // expects.
        int right = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // x > getPaddingLeft() means the line already has a label. x already includes the
            // previous labels plus one wordMargin, so this mirrors the wrap test in onMeasure.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + lineMargin;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // wordMargin is added after every label, including the last one on a line. The wrap
            // test above allows for that.
            x += w + wordMargin;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    /**
     * 标签点击(选中)回调
     */
    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(View label, String text, boolean isSelect, int position);
    }
}
