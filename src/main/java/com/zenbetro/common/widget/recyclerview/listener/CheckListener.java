package com.zenbetro.common.widget.recyclerview.listener;

/**
 * 右侧列表滚动到新的分组时回调
 */
public interface CheckListener {
    /**
     * @param position 分组位置(左侧列表的位置)
     * @param isTitle  是否由点击触发
     */
    void check(int position, boolean isTitle);
}
