package unnamed;

/**
 * Banner 点击监听
 */
public interface OnBannerClickListener {

    /**
     * @param position 被点击的图片位置
     */
    void onBannerClick(int position);
}
