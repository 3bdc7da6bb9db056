/*
 * Connects GoodsDetailsActivity to its layout through Butterknife. The constructor finds each
 * bound view under a root view, assigns the activity's fields and attaches click listeners that
 * forward to the activity's handler methods. The views that carry listeners are also kept in this
 * object's own fields, so unbind can detach them. unbind clears the target first, then nulls every
 * activity field it set and removes every listener; a second call throws.
 */
package com.zenbetro.module.first.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenbetro.R;
import com.zenbetro.common.widget.gridview.GridViewForScrollView;
import com.youth.banner.Banner;

public class GoodsDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared at the start of unbind; a null value means the bindings
     * have already been released.
     */
    private GoodsDetailsActivity target;

    /**
     * These are the views that received a click listener, kept only so unbind can detach them. The
     * back, lookAll and lookStore views have no activity field, so these fields are the only
     * references this binding keeps to them.
     */
    private View serviceClickView;
    private View collectionClickView;
    private View buyClickView;
    private View gameBuyClickView;
    private View backClickView;
    private View lookAllClickView;
    private View lookStoreClickView;

    @UiThread
    public GoodsDetailsActivity_ViewBinding(GoodsDetailsActivity target) {
        // Uses the activity's decor view as the search root, so the layout must be installed
        // before this runs or every lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailsActivity_ViewBinding(final GoodsDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // and the quoted field name appears in the message. A layout change therefore fails here
        // instead of surfacing later as a null field.
        target.bannerBanner = Utils.findRequiredViewAsType(source, R.id.banner_Banner, "field 'bannerBanner'", Banner.class);
        // Both grids are checked as GridViewForScrollView, so a plain GridView under these ids
        // would fail the type check.
        target.storeGoodsGridView = Utils.findRequiredViewAsType(source, R.id.storeGoods_GridView, "field 'storeGoodsGridView'", GridViewForScrollView.class);
        target.resemblanceGridView = Utils.findRequiredViewAsType(source, R.id.resemblance_GridView, "field 'resemblanceGridView'", GridViewForScrollView.class);
        target.commentScrollView = Utils.findRequiredViewAsType(source, R.id.comment_ScrollView, "field 'commentScrollView'", ScrollView.class);
        target.goodsNameTextView = Utils.findRequiredViewAsType(source, R.id.goodsName_TextView, "field 'goodsNameTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price_TextView, "field 'priceTextView'", TextView.class);
        target.discountTextView = Utils.findRequiredViewAsType(source, R.id.discount_TextView, "field 'discountTextView'", TextView.class);
        target.originalPriceTextView = Utils.findRequiredViewAsType(source, R.id.originalPrice_TextView, "field 'originalPriceTextView'", TextView.class);
        target.commentNumberTextView = Utils.findRequiredViewAsType(source, R.id.commentNumber_TextView, "field 'commentNumberTextView'", TextView.class);
        // The id name content_WebView is also used by GameActivity; each binding searches only its
        // own root, so the two do not interact.
        target.contentWebView = Utils.findRequiredViewAsType(source, R.id.content_WebView, "field 'contentWebView'", WebView.class);
        target.storeImgImageView = Utils.findRequiredViewAsType(source, R.id.storeImg_ImageView, "field 'storeImgImageView'", ImageView.class);
        target.storeNameTextView = Utils.findRequiredViewAsType(source, R.id.storeName_TextView, "field 'storeNameTextView'", TextView.class);
        target.storeInfoTextView = Utils.findRequiredViewAsType(source, R.id.storeInfo_TextView, "field 'storeInfoTextView'", TextView.class);
        target.desTextView = Utils.findRequiredViewAsType(source, R.id.des_TextView, "field 'desTextView'", TextView.class);
        target.attitudeTextView = Utils.findRequiredViewAsType(source, R.id.attitude_TextView, "field 'attitudeTextView'", TextView.class);
        target.logisticsTextView = Utils.findRequiredViewAsType(source, R.id.logistics_TextView, "field 'logisticsTextView'", TextView.class);

        // One local is reused for every view that needs both a field and a listener, and then for
        // the listener-only views at the end.
        View view;
        // The view is found once as a plain View and then type-checked with castView. The same
        // instance therefore gets both the field and the listener, and the message names both.
        view = Utils.findRequiredView(source, R.id.service_TextView, "field 'serviceTextView' and method 'onServiceTextViewClicked'");
        target.serviceTextView = Utils.castView(view, R.id.service_TextView, "field 'serviceTextView'", TextView.class);
        serviceClickView = view;
        // Clicks go to onServiceTextViewClicked through a DebouncingOnClickListener, which ignores
        // a click that arrives before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onServiceTextViewClicked();
            }
        });

        // Follows the same find, cast and listen steps as the service view, forwarding clicks to
        // onCollectionTextViewClicked.
        view = Utils.findRequiredView(source, R.id.collection_TextView, "field 'collectionTextView' and method 'onCollectionTextViewClicked'");
        target.collectionTextView = Utils.castView(view, R.id.collection_TextView, "field 'collectionTextView'", TextView.class);
        collectionClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCollectionTextViewClicked();
            }
        });

        // Two comment blocks follow with the same shape: portrait, nickName, comment text, five
        // images (img1-5, then img6-10), an empty view and a LinearLayout container. None of these
        // gets a listener.
        target.commentNumberLinearLayout = Utils.findRequiredViewAsType(source, R.id.commentNumber_LinearLayout, "field 'commentNumberLinearLayout'", LinearLayout.class);
        target.portrait1ImageView = Utils.findRequiredViewAsType(source, R.id.portrait1_ImageView, "field 'portrait1ImageView'", ImageView.class);
        target.nickName1TextView = Utils.findRequiredViewAsType(source, R.id.nickName1_TextView, "field 'nickName1TextView'", TextView.class);
        target.comment1TextView = Utils.findRequiredViewAsType(source, R.id.comment1_TextView, "field 'comment1TextView'", TextView.class);
        target.img1ImageView = Utils.findRequiredViewAsType(source, R.id.img1_ImageView, "field 'img1ImageView'", ImageView.class);
        target.img2ImageView = Utils.findRequiredViewAsType(source, R.id.img2_ImageView, "field 'img2ImageView'", ImageView.class);
        target.img3ImageView = Utils.findRequiredViewAsType(source, R.id.img3_ImageView, "field 'img3ImageView'", ImageView.class);
        target.img4ImageView = Utils.findRequiredViewAsType(source, R.id.img4_ImageView, "field 'img4ImageView'", ImageView.class);
        target.img5ImageView = Utils.findRequiredViewAsType(source, R.id.img5_ImageView, "field 'img5ImageView'", ImageView.class);
        // empty1View is found with findRequiredView and no type check, so any View subclass under
        // this id is accepted; the same holds for empty2View.
        target.empty1View = Utils.findRequiredView(source, R.id.empty1_View, "field 'empty1View'");
        target.comment1LinearLayout = Utils.findRequiredViewAsType(source, R.id.comment1_LinearLayout, "field 'comment1LinearLayout'", LinearLayout.class);
        target.portrait2ImageView = Utils.findRequiredViewAsType(source, R.id.portrait2_ImageView, "field 'portrait2ImageView'", ImageView.class);
        target.nickName2TextView = Utils.findRequiredViewAsType(source, R.id.nickName2_TextView, "field 'nickName2TextView'", TextView.class);
        target.comment2TextView = Utils.findRequiredViewAsType(source, R.id.comment2_TextView, "field 'comment2TextView'", TextView.class);
        target.img6ImageView = Utils.findRequiredViewAsType(source, R.id.img6_ImageView, "field 'img6ImageView'", ImageView.class);
        target.img7ImageView = Utils.findRequiredViewAsType(source, R.id.img7_ImageView, "field 'img7ImageView'", ImageView.class);
        target.img8ImageView = Utils.findRequiredViewAsType(source, R.id.img8_ImageView, "field 'img8ImageView'", ImageView.class);
        target.img9ImageView = Utils.findRequiredViewAsType(source, R.id.img9_ImageView, "field 'img9ImageView'", ImageView.class);
        target.img10ImageView = Utils.findRequiredViewAsType(source, R.id.img10_ImageView, "field 'img10ImageView'", ImageView.class);
        target.empty2View = Utils.findRequiredView(source, R.id.empty2_View, "field 'empty2View'");
        target.comment2LinearLayout = Utils.findRequiredViewAsType(source, R.id.comment2_LinearLayout, "field 'comment2LinearLayout'", LinearLayout.class);
        // The spec TextViews and the two commentImg containers are plain typed lookups with no
        // listeners.
        target.spec1TextView = Utils.findRequiredViewAsType(source, R.id.spec1_TextView, "field 'spec1TextView'", TextView.class);
        target.spec2TextView = Utils.findRequiredViewAsType(source, R.id.spec2_TextView, "field 'spec2TextView'", TextView.class);
        target.commentImg1LinearLayout = Utils.findRequiredViewAsType(source, R.id.commentImg1_LinearLayout, "field 'commentImg1LinearLayout'", LinearLayout.class);
        target.commentImg2LinearLayout = Utils.findRequiredViewAsType(source, R.id.commentImg2_LinearLayout, "field 'commentImg2LinearLayout'", LinearLayout.class);

        // The id is buy_TextView, but the view is cast to LinearLayout, so the layout must hold a
        // LinearLayout under this id or castView throws.
        view = Utils.findRequiredView(source, R.id.buy_TextView, "field 'buyTextView' and method 'onBuyTextViewClicked'");
        target.buyTextView = Utils.castView(view, R.id.buy_TextView, "field 'buyTextView'", LinearLayout.class);
        buyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBuyTextViewClicked();
            }
        });

        // Works like buyTextView: gameBuy_TextView must be a LinearLayout, and clicks go to
        // onGameBuyTextViewClicked.
        view = Utils.findRequiredView(source, R.id.gameBuy_TextView, "field 'gameBuyTextView' and method 'onGameBuyTextViewClicked'");
        target.gameBuyTextView = Utils.castView(view, R.id.gameBuy_TextView, "field 'gameBuyTextView'", LinearLayout.class);
        gameBuyClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGameBuyTextViewClicked();
            }
        });

        // buyTextView1 and gameBuyTextView1 are TextViews, separate from the two LinearLayouts
        // bound above.
        target.buyTextView1 = Utils.findRequiredViewAsType(source, R.id.buy_TextView1, "field 'buyTextView1'", TextView.class);
        target.gameBuyTextView1 = Utils.findRequiredViewAsType(source, R.id.gameBuy_TextView1, "field 'gameBuyTextView1'", TextView.class);
        target.resemblanceTextView = Utils.findRequiredViewAsType(source, R.id.resemblance_TextView, "field 'resemblanceTextView'", TextView.class);
        target.youhui = Utils.findRequiredViewAsType(source, R.id.youhui, "field 'youhui'", TextView.class);

        // The last three bindings attach a listener only. Their message names just the method, and
        // no activity field receives the view.
        view = Utils.findRequiredView(source, R.id.back_ImageView, "method 'onBackImageViewClicked'");
        backClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackImageViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.lookAll_TextView, "method 'onLookAllTextViewClicked'");
        lookAllClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLookAllTextViewClicked();
            }
        });
        // Clicks on lookStore_TextView call onLookTextViewClicked.
        view = Utils.findRequiredView(source, R.id.lookStore_TextView, "method 'onLookTextViewClicked'");
        lookStoreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLookTextViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsActivity target = this.target;
        // Because target is cleared first, a second call throws here instead of calling
        // setOnClickListener on the click views that were set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each activity field set in the constructor is nulled here, in the same order and one for
        // one, so the activity holds no views after unbinding.
        target.bannerBanner = null;
        target.storeGoodsGridView = null;
        target.resemblanceGridView = null;
        target.commentScrollView = null;
        target.goodsNameTextView = null;
        target.priceTextView = null;
        target.discountTextView = null;
        target.originalPriceTextView = null;
        target.commentNumberTextView = null;
        target.contentWebView = null;
        target.storeImgImageView = null;
        target.storeNameTextView = null;
        target.storeInfoTextView = null;
        target.desTextView = null;
        target.attitudeTextView = null;
        target.logisticsTextView = null;
        // The fields for service and collection are nulled with the rest, but their listeners are
        // removed further down through the click views kept in this binding.
        target.serviceTextView = null;
        target.collectionTextView = null;
        target.commentNumberLinearLayout = null;
        target.portrait1ImageView = null;
        target.nickName1TextView = null;
        target.comment1TextView = null;
        target.img1ImageView = null;
        target.img2ImageView = null;
        target.img3ImageView = null;
        target.img4ImageView = null;
        target.img5ImageView = null;
        target.empty1View = null;
        target.comment1LinearLayout = null;
        target.portrait2ImageView = null;
        target.nickName2TextView = null;
        target.comment2TextView = null;
        target.img6ImageView = null;
        target.img7ImageView = null;
        target.img8ImageView = null;
        target.img9ImageView = null;
        target.img10ImageView = null;
        target.empty2View = null;
        target.comment2LinearLayout = null;
        target.spec1TextView = null;
        target.spec2TextView = null;
        target.commentImg1LinearLayout = null;
        target.commentImg2LinearLayout = null;
        target.buyTextView = null;
        target.gameBuyTextView = null;
        target.buyTextView1 = null;
        target.gameBuyTextView1 = null;
        target.resemblanceTextView = null;
        target.youhui = null;

        // Removing each listener drops the captured activity reference before this binding's own
        // view reference is cleared.
        serviceClickView.setOnClickListener(null);
        serviceClickView = null;
        collectionClickView.setOnClickListener(null);
        collectionClickView = null;
        buyClickView.setOnClickListener(null);
        buyClickView = null;
        gameBuyClickView.setOnClickListener(null);
        gameBuyClickView = null;
        // The listener-only views are released the same way, even though the activity never held
        // them.
        backClickView.setOnClickListener(null);
        backClickView = null;
        lookAllClickView.setOnClickListener(null);
        lookAllClickView = null;
        lookStoreClickView.setOnClickListener(null);
        lookStoreClickView = null;
    }
}
