/*
 * Draws a sticky group header over a RecyclerView with a linear layout manager, and keeps the
 * shared currentTag in step with the first visible item's group. On each draw, onDrawOver finds
 * the first visible position and pushes the header up when the next group's title row comes within
 * titleHeight of the top. It paints the name of the nearest title at or above that position, then
 * calls checkTag. getItemOffsets adds a scroll listener the first time it meets a RecyclerView it
 * has not seen. categories must line up one-to-one with adapter positions, and each tag change is
 * reported once through CheckListener.
 */
package com.zenbetro.common.widget.recyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zenbetro.R;
import com.zenbetro.common.widget.recyclerview.listener.CheckListener;
import com.zenbetro.module.category.bean.Category;

import java.util.List;

import unnamed.DensityUtils;

/**
 * 分类页右侧列表的悬停分组标题。
 * 列表滚动时第一个可见条目的分组(tag)变化，就通过 CheckListener 通知左侧列表跟随选中。
 */
public class ItemHeaderDecoration extends RecyclerView.ItemDecoration {

    /**
     * 当前选中的分组，左侧点击时由外部设置
     */
    private static String currentTag = "0";

    private List<Category> categories;
    private CheckListener checkListener;
    /**
     * Records which RecyclerView already has the scroll listener, so getItemOffsets, which runs
     * for every item, adds only one listener per list.
     */
    private RecyclerView attachedView;

    private final int titleHeight;
    private final int textPadding;
    /**
     * The paints and textBounds are created once and reused on every onDrawOver call.
     */
    private final Paint backgroundPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public ItemHeaderDecoration(Context context, List<Category> categories) {
        this.categories = categories;
        // 新的列表从第一个分组开始(左侧默认选中0)
        currentTag = "0";
        titleHeight = DensityUtils.dp2px(context, 40);
        textPadding = DensityUtils.dp2px(context, 12);
        backgroundPaint.setColor(context.getResources().getColor(R.color.white));
        textPaint.setColor(context.getResources().getColor(R.color._333333));
        textPaint.setTextSize(DensityUtils.dp2px(context, 14));
    }

    /**
     * Static, so it changes the tag seen by every instance. Setting it to the clicked group before
     * the list moves makes checkTag see no change, so it does not call back for that group.
     */
    public static void setCurrentTag(String tag) {
        currentTag = tag;
    }

    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // 第一次拿到所在的列表时监听滚动，滚动时检查分组。
        // 跳转后的布局(dx、dy 为 0)只是跳转的中间一步，不检查：一次点击只回调一次
        if (attachedView != parent) {
            attachedView = parent;
            parent.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dx != 0 || dy != 0) {
                        checkTag(recyclerView);
                    }
                }
            });
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // NO_POSITION covers a layout manager that is not linear, an empty list and positions
        // outside categories; in those cases nothing is drawn.
        int position = firstVisiblePosition(parent);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String tag = categories.get(position).getTag();

        // 下一个分组的标题顶上来时，悬停标题随之上移
        int offset = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int childPosition = parent.getChildAdapterPosition(child);
            // Looks only at later children whose row is a title of a different group.
            // getChildAdapterPosition gives -1 for views being removed, which fails the first
            // test.
            if (childPosition > position && childPosition < categories.size()
                    && categories.get(childPosition).isTitle()
                    && !TextUtils.equals(categories.get(childPosition).getTag(), tag)) {
                // Example: titleHeight 120 and the next title's top at 80 give offset = min(0, 80
                // - 120) = -40. The header is drawn 40 px higher and slides off as the next title
                // rises. A top of 120 or more gives 0.
                offset = Math.min(0, child.getTop() - titleHeight);
                break;
            }
        }

        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int top = parent.getPaddingTop() + offset;
        c.drawRect(left, top, right, top + titleHeight, backgroundPaint);
        String title = titleOf(position);
        textPaint.getTextBounds(title, 0, title.length(), textBounds);
        // Puts the baseline at top + (titleHeight + text bounds height) / 2, which places the text
        // roughly in the middle of the header band.
        c.drawText(title, left + textPadding, top + (titleHeight + textBounds.height()) / 2f, textPaint);

        // Also runs on every draw, so a change is reported even without a scroll event. The
        // equality check in checkTag stops repeated draws from calling back twice.
        checkTag(parent);
    }

    /**
     * 第一个可见条目的分组与当前分组不同时，更新并回调(非点击触发)
     */
    private void checkTag(RecyclerView parent) {
        int position = firstVisiblePosition(parent);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        String tag = categories.get(position).getTag();
        // A null tag is ignored. Because this runs on every scroll and draw, the comparison with
        // currentTag lets each change through only once.
        if (tag != null && !TextUtils.equals(tag, currentTag)) {
            currentTag = tag;
            if (checkListener != null) {
                // The tag must be a decimal integer giving the left list position, or parseInt
                // throws NumberFormatException. false marks the change as coming from scrolling,
                // not a click.
                checkListener.check(Integer.parseInt(tag), false);
            }
        }
    }

    private int firstVisiblePosition(RecyclerView parent) {
        // Only a LinearLayoutManager or one of its subclasses can report the first visible
        // position here; any other gets NO_POSITION.
        if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        int position = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        // findFirstVisibleItemPosition gives NO_POSITION for an empty list. Positions at or past
        // categories.size() are rejected too, so categories.get cannot go out of range.
        if (position < 0 || position >= categories.size()) {
            return RecyclerView.NO_POSITION;
        }
        return position;
    }

    /**
     * 条目所在分组的标题名：向前找到同分组的标题
     */
    private String titleOf(int position) {
        // Walks back to the nearest title row. With no title at or before position, or a null
        // name, the header shows an empty string.
        for (int i = position; i >= 0; i--) {
            if (categories.get(i).isTitle()) {
                String name = categories.get(i).getName();
                return name == null ? "" : name;
            }
        }
        return "";
    }
}
