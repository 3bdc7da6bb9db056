/*
 * Shows one product's details. loadData reads the product id from the launching intent and fetches
 * the details with the session token. Its onValue callback then fills the banner, prices, store
 * block, HTML description, related goods and up to two comments, using the adapters and WebView
 * that initView prepared. The loaded model is kept in goodsDetails, and the store, buy and
 * post-game handlers read it but return early while it is still null. The collected flag holds the
 * favourite state from the last response, and it decides whether the collection button sends "add"
 * or "cancel".
 */
package com.zenbetro.module.first.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.http.SslError;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.common.utils.imageloader.PicassoImageLoader;
import com.zenbetro.common.widget.gridview.GridViewForScrollView;
import com.zenbetro.factory.model.api.first.CollectRspModel;
import com.zenbetro.factory.model.api.first.GoodsDetailsRspModel;
import com.zenbetro.module.login.activity.LoginActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import unnamed.Callbacks;
import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.OnBannerClickListener;
import unnamed.ProductApi;
import unnamed.RelatedGoodsAdapter;
import unnamed.ScreenUtils;
import unnamed.StoreApi;
import unnamed.StoreGoodsAdapter;
import unnamed.ToastUtil;
import unnamed.UserSession;

/**
 * 商品详情
 */
public class GoodsDetailsActivity extends BaseActivity
		implements View.OnKeyListener, StoreGoodsAdapter.OnProductClickListener, OnBannerClickListener {

	/**
	 * Key under which loadData reads the product id. onProductClick and onLookTextViewClicked
	 * write the literal "ID", which is the same string.
	 */
	public static final String ID_EXTRA_KEY = "ID"; //商品id
	@BindView(R.id.banner_Banner)
	Banner bannerBanner;
	@BindView(R.id.goodsName_TextView)
	TextView goodsNameTextView;
	@BindView(R.id.price_TextView)
	TextView priceTextView;
	@BindView(R.id.discount_TextView)
	TextView discountTextView;
	@BindView(R.id.originalPrice_TextView)
	TextView originalPriceTextView;
	@BindView(R.id.service_TextView)
	TextView serviceTextView;
	@BindView(R.id.storeImg_ImageView)
	ImageView storeImgImageView;
	@BindView(R.id.storeName_TextView)
	TextView storeNameTextView;
	@BindView(R.id.storeInfo_TextView)
	TextView storeInfoTextView;
	@BindView(R.id.des_TextView)
	TextView desTextView;
	@BindView(R.id.attitude_TextView)
	TextView attitudeTextView;
	@BindView(R.id.logistics_TextView)
	TextView logisticsTextView;
	@BindView(R.id.commentNumber_TextView)
	TextView commentNumberTextView;
	@BindView(R.id.portrait1_ImageView)
	ImageView portrait1ImageView;
	@BindView(R.id.nickName1_TextView)
	TextView nickName1TextView;
	@BindView(R.id.commentNumber_LinearLayout)
	LinearLayout commentNumberLinearLayout;
	@BindView(R.id.comment1_TextView)
	TextView comment1TextView;
	@BindView(R.id.spec1_TextView)
	TextView spec1TextView;

	@BindView(R.id.storeGoods_GridView)
	GridViewForScrollView storeGoodsGridView;
	@BindView(R.id.resemblance_TextView)
	TextView resemblanceTextView;

	@BindView(R.id.collection_TextView)
	TextView collectionTextView;
	/**
	 * Despite its name this is the LinearLayout behind the buy button; the price text it shows is
	 * set on buyTextView1.
	 */
	@BindView(R.id.buy_TextView)
	LinearLayout buyTextView;
	@BindView(R.id.buy_TextView1)
	TextView buyTextView1;
	@BindView(R.id.gameBuy_TextView)
	LinearLayout gameBuyTextView;
	@BindView(R.id.gameBuy_TextView1)
	TextView gameBuyTextView1;
	/**
	 * Receives the game discount sentence built in onValue from getDiscount_text.
	 */
	@BindView(R.id.youhui)
	TextView youhui;
	@BindView(R.id.resemblance_GridView)
	GridViewForScrollView resemblanceGridView;
	@BindView(R.id.content_WebView)
	WebView contentWebView;
	@BindView(R.id.comment_ScrollView)
	ScrollView commentScrollView;
	@BindView(R.id.comment1_LinearLayout)
	LinearLayout comment1LinearLayout;
	@BindView(R.id.comment2_LinearLayout)
	LinearLayout comment2LinearLayout;
	@BindView(R.id.portrait2_ImageView)
	ImageView portrait2ImageView;
	@BindView(R.id.nickName2_TextView)
	TextView nickName2TextView;
	@BindView(R.id.comment2_TextView)
	TextView comment2TextView;
	@BindView(R.id.spec2_TextView)
	TextView spec2TextView;
	@BindView(R.id.empty1_View)
	View empty1View;
	@BindView(R.id.img1_ImageView)
	ImageView img1ImageView;
	@BindView(R.id.img2_ImageView)
	ImageView img2ImageView;
	@BindView(R.id.img3_ImageView)
	ImageView img3ImageView;
	@BindView(R.id.img4_ImageView)
	ImageView img4ImageView;
	@BindView(R.id.img5_ImageView)
	ImageView img5ImageView;
	@BindView(R.id.commentImg1_LinearLayout)
	LinearLayout commentImg1LinearLayout;
	@BindView(R.id.empty2_View)
	View empty2View;
	@BindView(R.id.img6_ImageView)
	ImageView img6ImageView;
	@BindView(R.id.img7_ImageView)
	ImageView img7ImageView;
	@BindView(R.id.img8_ImageView)
	ImageView img8ImageView;
	@BindView(R.id.img9_ImageView)
	ImageView img9ImageView;
	@BindView(R.id.img10_ImageView)
	ImageView img10ImageView;
	@BindView(R.id.commentImg2_LinearLayout)
	LinearLayout commentImg2LinearLayout;

	/**
	 * Passed to startActivityForResult when the game opens, and compared in onActivityResult so
	 * that results for other requests are ignored.
	 */
	int GAME_REQUEST_CODE = 1000;
	/**
	 * Refilled in onValue and handed whole to PreviewActivity in onBannerClick, so index i here
	 * must be banner page i.
	 */
	private ArrayList<String> imageUrls = new ArrayList<>(); //商品轮播图
	private StoreGoodsAdapter storeGoodsAdapter;
	private RelatedGoodsAdapter resemblanceAdapter;
	private GoodsDetailsRspModel goodsDetails;
	/**
	 * Given to StoreGoodsAdapter at construction; onValue replaces the shown items through
	 * setProducts rather than through this list.
	 */
	private List<GoodsDetailsRspModel.StoreDataBean.ProductBean> storeProducts = new ArrayList<>();
	private List<GoodsDetailsRspModel.RelatedProductBean> relatedProducts = new ArrayList<>();
	/**
	 * Stays -1 until loadData runs, and it is also -1 when the intent carries no id. The API,
	 * comment list, favourite call and game screen receive it unchanged.
	 */
	private int productId = -1;
	/**
	 * Starts false and is overwritten by each details response and each successful favourite call;
	 * onCollectionTextViewClicked reads it to choose the action.
	 */
	private boolean collected = false; //是否已收藏

	@Override
	public int getLayoutId() {
		return R.layout.activity_goods_details;
	}

	/**
	 * 设置HTML代码中图片的宽高样式，使其适应屏幕宽度
	 *
	 * @param htmlString HTML字符串
	 * @return 处理后的HTML字符串
	 */
	private String formatContentHtml(String htmlString) {
		// Jsoup wraps the fragment in html, head and body elements, so the returned string is a
		// complete document and not the original fragment.
		Document document = Jsoup.parse(htmlString);

		// Each paragraph holding an image is centred and given width attributes in pixels. For
		// example, a 1080 px screen gives width="1080px".
		for (Element element : document.select("p:has(img)")) {
			element.attr("style", "text-align:center");
			// The style set above replaces any inline style the paragraph had.
			element.attr("max-width", ScreenUtils.getScreenWidth(this) + "px")
					.attr("width", ScreenUtils.getScreenWidth(this) + "px")
					.attr("height", "auto");
		}

		//获取页面所有img标签
		for (Element element : document.select("img")) {
			// The percentage width and auto height make each image fill the page width and keep
			// its aspect ratio, whatever its intrinsic size.
			element.attr("max-width", "100%")
					.attr("width", "100%")
					.attr("height", "auto");
			// 同时通过style属性设置
			element.attr("style", "max-width:100%;width:100%;height:auto");
		}

		// The result is loaded into contentWebView by onValue.
		return document.toString();
	}

	@Override
	public void initView() {
		super.initView();

		// Focus is put on the outer ScrollView so that a focusable child such as the WebView or a
		// grid does not take it first, which would scroll the page down to that child when it
		// loads.
		commentScrollView.setFocusable(true);
		commentScrollView.setFocusableInTouchMode(true);
		commentScrollView.requestFocus(); //默认焦点设置在外层控件容器中

		// The banner is made square. For example, a 1080 px wide screen gives a 1080 × 1080
		// banner.
		int screenWidth = ScreenUtils.getScreenWidth(this);
		//设置Banner宽、高，高度等于屏幕宽度
		bannerBanner.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, screenWidth));

		// The adapter reports taps back through onProductClick, which opens another instance of
		// this screen.
		storeGoodsAdapter = new StoreGoodsAdapter(this, storeProducts);
		storeGoodsAdapter.setOnProductClickListener(this);
		storeGoodsGridView.setAdapter(storeGoodsAdapter);

		// This looks up the same view id that @BindView already bound, so the field keeps pointing
		// at the same WebView.
		contentWebView = findViewById(R.id.content_WebView);
		//隐藏滚动条
		contentWebView.setHorizontalScrollBarEnabled(false);
		contentWebView.setVerticalScrollBarEnabled(false);

		// These settings apply to the description page and to any link followed inside it.
		WebSettings webSettings = contentWebView.getSettings();

		//设置WebView不使用缓存，获取最新的页面内容
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		//设置WebView支持JavaScript互动
		webSettings.setJavaScriptEnabled(true);
		//开启DOM storage API功能
		webSettings.setDomStorageEnabled(true);

		// 1、让WebView能够支持缩放
		webSettings.setSupportZoom(true);
		// 2、设置 内置的缩放控制器
		webSettings.setBuiltInZoomControls(true);
		// 3、不显示 原生的缩放控制器
		webSettings.setDisplayZoomControls(false);

		// 设置在页面加载结束后，让页面自适应手机屏幕
		webSettings.setLoadWithOverviewMode(true);
		//支持viewport
		webSettings.setUseWideViewPort(true);

		//设置字体缩放
		webSettings.setTextZoom(200);
		// Returning true after calling loadUrl keeps followed links inside this WebView, and each
		// one adds a history entry that onKey can step back through.
		contentWebView.setWebViewClient(new WebViewClient() {
			//重写shouldOverrideUrlLoading，防止调用系统浏览器等，直接用WebView打开链接
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			//证书校验失败时不继续加载
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling the handler means a page whose certificate fails to verify is not
				// shown.
				handler.cancel();
			}
		});

		// Unlike the store grid, the related-goods adapter gets no click listener here.
		resemblanceAdapter = new RelatedGoodsAdapter(this, relatedProducts);
		resemblanceGridView.setAdapter(resemblanceAdapter);

	}

	@Override
	public void loadData() {
		super.loadData();

		// A missing extra yields -1, and that value is still sent to the server.
		productId = getIntent().getIntExtra(ID_EXTRA_KEY, -1);
		// The token goes with the request, which lets the response carry a user-specific
		// isCollected value.
		ProductApi.loadGoodsDetails(productId, UserSession.getToken(), new Callbacks.ApiCallback<GoodsDetailsRspModel>() {
			@Override
			public void onError(String message) {
				// On failure the error is only logged, so the screen keeps whatever the layout
				// shows by default.
				Logger.debug("--------> message = " + message);
			}

			@Override
			public void onValue(GoodsDetailsRspModel details) {
				// The request can finish after the activity is gone; returning here keeps the
				// callback from touching destroyed views.
				if (isDestroyed()) return; // the screen has closed
				goodsDetails = details;
				if (!TextUtils.isEmpty(details.getImages())) {
					// Cleared before refilling so a repeated load does not append duplicates;
					// onBannerClick passes this list, so its order must match the banner positions.
					imageUrls.clear();
					// The images field is a comma-separated list. For example, "a/1,a/2.jpg"
					// becomes "a/1.jpg" and "a/2.jpg", because only names lacking the suffix get
					// ".jpg" added.
					String[] images = details.getImages().split(",");
					for (String str : images) {
						if (!str.endsWith(".jpg")) { //补全.jpg后缀
							imageUrls.add(str + ".jpg");
						} else {
							imageUrls.add(str);
						}
					}

					// The banner is set up and started only when the response has images;
					// otherwise it stays empty.
					bannerBanner.setImages(imageUrls);
					bannerBanner.setImageLoader(new PicassoImageLoader());
					bannerBanner.setBannerStyle(2);
					bannerBanner.setIndicatorGravity(7);
					bannerBanner.start();
				}

				goodsNameTextView.setText(details.getTitle());
				priceTextView.setText(details.getPrice());
				// The plain buy button shows the original price, while the game button shows the
				// current price.
				buyTextView1.setText("¥ " + details.getOriginal_price());
				gameBuyTextView1.setText("¥ " + details.getPrice());
				youhui.setText("玩游戏" + details.getDiscount_text() + "购");
				// Only a discount strictly between 0 and 10 shows the badge. For example, 8 shows
				// "8折起", while 0 or 10 hides both the badge and the original price.
				if (details.getDiscount() > 0 && details.getDiscount() < 10) {
					discountTextView.setText(details.getDiscount() + "折起");
					discountTextView.setVisibility(View.VISIBLE);
					originalPriceTextView.setText("¥ " + details.getOriginal_price());
					// Paint.setFlags replaces every paint flag, which clears anti-aliasing; that
					// is why anti-aliasing is switched back on in the next line.
					originalPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
					originalPriceTextView.getPaint().setAntiAlias(true);//抗锯齿
				} else {
					discountTextView.setVisibility(View.GONE);
					originalPriceTextView.setVisibility(View.GONE);
				}
				// Without a logo URL, the image view keeps its layout image.
				if (!TextUtils.isEmpty(details.getStoreData().getLogo_image())) {
					ImageLoader.load(GoodsDetailsActivity.this, details.getStoreData().getLogo_image(), storeImgImageView);
				}
				storeNameTextView.setText(details.getStoreData().getName());
				storeInfoTextView.setText("商品数量：" + details.getStoreData().getProducts_num() + " 已售：" + details.getStoreData().getSell_num() + "件");
				desTextView.setText(details.getStoreData().getDescription_score() + "\n描述相符");
				attitudeTextView.setText(details.getStoreData().getAttitude_score() + "\n服务态度");
				logisticsTextView.setText(details.getStoreData().getLogistics_score() + "\n物流服务");

				// Replaces the store grid's items with the store's products from this response.
				storeGoodsAdapter.setProducts(details.getStoreData().getProduct());

				//设置商品详情
				if (!TextUtils.isEmpty(details.getDescription())) {
					String htmlString = formatContentHtml(details.getDescription_content());
					// The page is loaded from a string, and onKey lets the back key walk through
					// any links followed after it.
					contentWebView.loadDataWithBaseURL(null, htmlString, "text/html", "utf-8", null);
				}

				//设置相似宝贝列表
				if (details.getRelated_product() != null && details.getRelated_product().size() > 0) {
					resemblanceTextView.setVisibility(View.VISIBLE);
					resemblanceAdapter.setProducts(details.getRelated_product());
				} else {
					resemblanceTextView.setVisibility(View.GONE);
				}

				//判断用户是否收藏了该商品，显示相应的UI
				collected = details.isCollected();
				// Picks the checked or unchecked icon so that it matches the server's favourite
				// state.
				if (collected) {
					collectionTextView.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.icon_collection_checked, 0, 0);
				} else {
					collectionTextView.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.icon_collection_unchecked, 0, 0);
				}

				//默认隐藏商品评论/评论区域
				commentNumberLinearLayout.setVisibility(View.GONE);
				comment1LinearLayout.setVisibility(View.GONE);
				comment2LinearLayout.setVisibility(View.GONE);
				// The list from getComment().getList() is used without a null check. One entry
				// fills the first block; a second entry also fills the second block below.
				if (details.getComment().getList().size() > 0) {
					commentNumberLinearLayout.setVisibility(View.VISIBLE);
					commentNumberTextView.setText("商品评价（" + details.getComment().getTotal() + "）");

					comment1LinearLayout.setVisibility(View.VISIBLE);
					GoodsDetailsRspModel.CommentBean.ListBean comment = details.getComment().getList().get(0);
					ImageLoader.loadAvatar(GoodsDetailsActivity.this, comment.getAvatar(), portrait1ImageView);
					nickName1TextView.setText(comment.getNickname());
					comment1TextView.setText(comment.getContent());

					// Every image slot of the first comment is hidden before the count-based
					// branch below shows the ones it needs.
					img1ImageView.setVisibility(View.GONE);
					img2ImageView.setVisibility(View.GONE);
					img3ImageView.setVisibility(View.GONE);
					img4ImageView.setVisibility(View.GONE);
					img5ImageView.setVisibility(View.GONE);
					empty1View.setVisibility(View.GONE);
					commentImg1LinearLayout.setVisibility(View.GONE);

					// For this first comment, the image grid and the spec line are filled only
					// when the comment has an image list.
					if (comment.getImagesX() != null) {
						//设置评论图片尺寸：一行三个
						int itemWidth = (ScreenUtils.getScreenWidth(GoodsDetailsActivity.this) - DensityUtils.dp2px(GoodsDetailsActivity.this, 44)) / 3;
						LinearLayout.LayoutParams img1LayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
						LinearLayout.LayoutParams img2LayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
						// Only the middle column gets a 10 dp margin on each side, separating it
						// from its neighbours.
						img2LayoutParams.setMargins(DensityUtils.dp2px(GoodsDetailsActivity.this, 10), 0, DensityUtils.dp2px(GoodsDetailsActivity.this, 10), 0);
						// Tapping any image of this comment opens PreviewActivity with all of the
						// comment's image URLs; no INDEX extra is sent, unlike onBannerClick.
						View.OnClickListener onClickListener = new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(GoodsDetailsActivity.this, PreviewActivity.class);
								ArrayList<String> images = new ArrayList<>();
								for (GoodsDetailsRspModel.CommentBean.ListBean.ImagesBean image : comment.getImagesX()) {
									images.add(image.getImg());
								}
								intent.putExtra("IMAGES", images);
								startActivity(intent);
							}
						};
						img1ImageView.setOnClickListener(onClickListener);
						img2ImageView.setOnClickListener(onClickListener);
						img3ImageView.setOnClickListener(onClickListener);
						img4ImageView.setOnClickListener(onClickListener);
						img5ImageView.setOnClickListener(onClickListener);

						// The slots form two rows: img1–img3, then img4–img5. img2 and img5 sit in
						// the middle column, so they get the params with margins.
						img1ImageView.setLayoutParams(img1LayoutParams);
						img2ImageView.setLayoutParams(img2LayoutParams);
						img3ImageView.setLayoutParams(img1LayoutParams);
						img4ImageView.setLayoutParams(img1LayoutParams);
						img5ImageView.setLayoutParams(img2LayoutParams);
						// Only counts of 1 to 5 are drawn. With 0 images or more than 5, every
						// slot stays hidden. With 1 or 2 images, the unused first-row slots become
						// INVISIBLE, so they keep their width and the shown images stay at the
						// left.
						if (comment.getImagesX().size() == 1) {
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(0).getImg(), img1ImageView);
							img1ImageView.setVisibility(View.VISIBLE);
							img2ImageView.setVisibility(View.INVISIBLE);
							img3ImageView.setVisibility(View.INVISIBLE);
						} else if (comment.getImagesX().size() == 2) {
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(0).getImg(), img1ImageView);
							img1ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(1).getImg(), img2ImageView);
							img2ImageView.setVisibility(View.VISIBLE);
							img3ImageView.setVisibility(View.INVISIBLE);
						} else if (comment.getImagesX().size() == 3) {
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(0).getImg(), img1ImageView);
							img1ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(1).getImg(), img2ImageView);
							img2ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(2).getImg(), img3ImageView);
							img3ImageView.setVisibility(View.VISIBLE);
						} else if (comment.getImagesX().size() == 4) {
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(0).getImg(), img1ImageView);
							img1ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(1).getImg(), img2ImageView);
							img2ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(2).getImg(), img3ImageView);
							img3ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(3).getImg(), img4ImageView);
							img4ImageView.setVisibility(View.VISIBLE);

							// Four or five images also need the second row, so its container is
							// made visible.
							empty1View.setVisibility(View.INVISIBLE);
							commentImg1LinearLayout.setVisibility(View.VISIBLE);
						} else if (comment.getImagesX().size() == 5) {
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(0).getImg(), img1ImageView);
							img1ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(1).getImg(), img2ImageView);
							img2ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(2).getImg(), img3ImageView);
							img3ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(3).getImg(), img4ImageView);
							img4ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(4).getImg(), img5ImageView);
							img5ImageView.setVisibility(View.VISIBLE);

							empty1View.setVisibility(View.INVISIBLE);
							commentImg1LinearLayout.setVisibility(View.VISIBLE);
						}
						// Whatever branch ran above, empty1View ends up GONE.
						empty1View.setVisibility(View.GONE);

						StringBuilder specBuilder = new StringBuilder();
						// Each attribute becomes "group：value" followed by two spaces, and trim
						// drops the last two spaces. For example, colour red and size L give "颜色：红
						// 尺寸：L".
						for (GoodsDetailsRspModel.ProductListBean.ProductAttributeBean specItem : comment.getAttribute()) {
							specBuilder.append(specItem.getProduct_attribute_group_text() + "：" + specItem.getProduct_attribute_text() + "  ");
						}
						spec1TextView.setText(specBuilder.toString().trim());
					}
				}
				// The second comment uses the same layout rules as the first, with img6–img10 as
				// its slots.
				if (details.getComment().getList().size() > 1) {
					comment2LinearLayout.setVisibility(View.VISIBLE);
					GoodsDetailsRspModel.CommentBean.ListBean comment = details.getComment().getList().get(1);
					ImageLoader.loadAvatar(GoodsDetailsActivity.this, comment.getAvatar(), portrait2ImageView);
					nickName2TextView.setText(comment.getNickname());
					comment2TextView.setText(comment.getContent());

					img6ImageView.setVisibility(View.GONE);
					img7ImageView.setVisibility(View.GONE);
					img8ImageView.setVisibility(View.GONE);
					img9ImageView.setVisibility(View.GONE);
					img10ImageView.setVisibility(View.GONE);
					empty2View.setVisibility(View.GONE);
					commentImg2LinearLayout.setVisibility(View.GONE);

					// Unlike the first comment, the second comment's spec line is built even when
					// it has no images.
					StringBuilder specBuilder = new StringBuilder();
					for (GoodsDetailsRspModel.ProductListBean.ProductAttributeBean specItem : comment.getAttribute()) {
						specBuilder.append(specItem.getProduct_attribute_group_text() + "：" + specItem.getProduct_attribute_text() + "  ");
					}
					spec2TextView.setText(specBuilder.toString().trim());

					// Image sizing and the count-based branches below mirror those for the first
					// comment, with img6–img8 as row one and img9–img10 as row two.
					if (comment.getImagesX() != null) {
						int itemWidth = (ScreenUtils.getScreenWidth(GoodsDetailsActivity.this) - DensityUtils.dp2px(GoodsDetailsActivity.this, 44)) / 3;
						LinearLayout.LayoutParams img1LayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
						LinearLayout.LayoutParams img2LayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
						img2LayoutParams.setMargins(DensityUtils.dp2px(GoodsDetailsActivity.this, 10), 0, DensityUtils.dp2px(GoodsDetailsActivity.this, 10), 0);
						// Tapping any image of this comment opens PreviewActivity with all of this
						// comment's image URLs and no INDEX extra.
						View.OnClickListener onClickListener = new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent(GoodsDetailsActivity.this, PreviewActivity.class);
								ArrayList<String> images = new ArrayList<>();
								for (GoodsDetailsRspModel.CommentBean.ListBean.ImagesBean image : comment.getImagesX()) {
									images.add(image.getImg());
								}
								intent.putExtra("IMAGES", images);
								startActivity(intent);
							}
						};
						img6ImageView.setOnClickListener(onClickListener);
						img7ImageView.setOnClickListener(onClickListener);
						img8ImageView.setOnClickListener(onClickListener);
						img9ImageView.setOnClickListener(onClickListener);
						img10ImageView.setOnClickListener(onClickListener);

						img6ImageView.setLayoutParams(img1LayoutParams);
						img7ImageView.setLayoutParams(img2LayoutParams);
						img8ImageView.setLayoutParams(img1LayoutParams);
						img9ImageView.setLayoutParams(img1LayoutParams);
						img10ImageView.setLayoutParams(img2LayoutParams);
						if (comment.getImagesX().size() == 1) {
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(0).getImg(), img6ImageView);
							img6ImageView.setVisibility(View.VISIBLE);
							img7ImageView.setVisibility(View.INVISIBLE);
							img8ImageView.setVisibility(View.INVISIBLE);
						} else if (comment.getImagesX().size() == 2) {
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(0).getImg(), img6ImageView);
							img6ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(1).getImg(), img7ImageView);
							img7ImageView.setVisibility(View.VISIBLE);
							img8ImageView.setVisibility(View.INVISIBLE);
						} else if (comment.getImagesX().size() == 3) {
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(0).getImg(), img6ImageView);
							img6ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(1).getImg(), img7ImageView);
							img7ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(2).getImg(), img8ImageView);
							img8ImageView.setVisibility(View.VISIBLE);
						} else if (comment.getImagesX().size() == 4) {
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(0).getImg(), img6ImageView);
							img6ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(1).getImg(), img7ImageView);
							img7ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(2).getImg(), img8ImageView);
							img8ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(3).getImg(), img9ImageView);
							img9ImageView.setVisibility(View.VISIBLE);

							empty2View.setVisibility(View.INVISIBLE);
							commentImg2LinearLayout.setVisibility(View.VISIBLE);
						} else if (comment.getImagesX().size() == 5) {
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(0).getImg(), img6ImageView);
							img6ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(1).getImg(), img7ImageView);
							img7ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(2).getImg(), img8ImageView);
							img8ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(3).getImg(), img9ImageView);
							img9ImageView.setVisibility(View.VISIBLE);
							ImageLoader.load(GoodsDetailsActivity.this,
									comment.getImagesX().get(4).getImg(), img10ImageView);
							img10ImageView.setVisibility(View.VISIBLE);

							empty2View.setVisibility(View.INVISIBLE);
							commentImg2LinearLayout.setVisibility(View.VISIBLE);
						}
						// Whatever branch ran above, empty2View ends up GONE.
						empty2View.setVisibility(View.GONE);
					}
				}

			}
		});
	}

	@Override
	public void bindListeners() {
		super.bindListeners();

		// Banner taps arrive in onBannerClick.
		bannerBanner.setOnBannerListener(this);
		// Back presses reach onKey only while the WebView holds the key events.
		contentWebView.setOnKeyListener(this);
	}

	@OnClick(R.id.backImageView)
	public void onBackImageViewClicked() {
		finish();
	}

	@OnClick(R.id.lookAll_TextView)
	public void onLookAllTextViewClicked() {
		// The full comment list needs a signed-in user; signed-out users get a toast and are sent
		// to the login screen instead.
		if (UserSession.isLoggedIn()) {
			Intent intent = new Intent(this, CommentListActivity.class);
			intent.putExtra("PRODUCT_ID", productId);
			startActivity(intent);
		} else {
			ToastUtil.show(this, "请先登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@OnClick(R.id.service_TextView)
	public void onServiceTextViewClicked() {
		if (UserSession.isLoggedIn()) {
			// Signed-in users only see a toast; the service feature is not reached from here.
			ToastUtil.show(this, "功能暂未开放");
		} else {
			ToastUtil.show(this, "请先登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@OnClick(R.id.collection_TextView)
	public void onCollectionTextViewClicked() {
		if (UserSession.isLoggedIn()) {
			// The action follows the current flag. collected only flips once a response arrives,
			// so a second tap before then sends the same action again.
			if (collected) {
				StoreApi.collectProduct(UserSession.getToken(), productId, "product", "cancel",
						new Callbacks.ApiCallback<CollectRspModel>() {
							@Override
							public void onError(String message) {
								ToastUtil.show(GoodsDetailsActivity.this, message);
							}

							@Override
							public void onValue(CollectRspModel resModel) {
								// A response that arrives after the screen closes is dropped, so
								// there is no toast or icon change.
								if (isDestroyed()) return; // the screen has closed
								ToastUtil.show(GoodsDetailsActivity.this, "您已取消收藏");

								// On success the flag and the icon are updated together, so the
								// next tap sends the opposite action.
								collected = false;
								collectionTextView.setCompoundDrawablesWithIntrinsicBounds(0,
										R.drawable.icon_collection_unchecked, 0, 0);
							}
						});
			} else {
				StoreApi.collectProduct(UserSession.getToken(), productId, "product", "add",
						new Callbacks.ApiCallback<CollectRspModel>() {
							@Override
							public void onError(String message) {
								ToastUtil.show(GoodsDetailsActivity.this, message);
							}

							@Override
							public void onValue(CollectRspModel resModel) {
								if (isDestroyed()) return; // the screen has closed
								ToastUtil.show(GoodsDetailsActivity.this, "您已添加收藏");

								collected = true;
								collectionTextView.setCompoundDrawablesWithIntrinsicBounds(0,
										R.drawable.icon_collection_checked, 0, 0);
							}
						});
			}
		} else {
			ToastUtil.show(this, "请先登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	public void onBannerClick(int position) {
		// Sends every banner URL together with the tapped position, so the preview opens at that
		// image.
		Intent intent = new Intent(this, PreviewActivity.class);
		intent.putExtra("IMAGES", imageUrls);
		intent.putExtra("INDEX", position);
		startActivity(intent);
	}

	@OnClick(R.id.look_TextView)
	public void onLookTextViewClicked() {
		// Until the details have loaded there is no store to open.
		if (goodsDetails == null) {
			return;
		}
		Intent intent = new Intent(this, StoreActivity.class);
		// The store id goes under "ID".
		intent.putExtra("ID", goodsDetails.getStoreData().getId());
		intent.putExtra("STORE_NAME", goodsDetails.getStoreData().getName());
		startActivity(intent);
	}

	@OnClick(R.id.buy_TextView)
	public void onBuyTextViewClicked() {
		if (UserSession.isLoggedIn()) {
			// Until the details have loaded there is nothing to buy.
			if (goodsDetails == null) {
				return;
			}
			Intent intent;
			// A product with a spec list goes to ChoiceSpecActivity so the user can choose one; a
			// product without specs goes straight to CreateOrderActivity with a single price.
			if (goodsDetails.getProductList() != null && goodsDetails.getProductList().size() > 0) {
				intent = new Intent(this, ChoiceSpecActivity.class);
				intent.putExtra("DEFAULT_IMG", goodsDetails.getImage());
				intent.putExtra("ATTRIBUTE_GROUP", goodsDetails.getAttribute_group());
				intent.putExtra("PRODUCT_LIST", goodsDetails.getProductList());
				// The price range, attribute groups and spec list are all passed so the spec
				// screen can price each combination without fetching them again.
				intent.putExtra("PRICE_MAX", goodsDetails.getPrice_max()); //商品规格最大组合价
				intent.putExtra("PRICE_MIN", goodsDetails.getPrice_min()); //商品规格最小组合价
				intent.putExtra("PRODUCT_ID", goodsDetails.getId());
				intent.putExtra("PRODUCT_TITLE", goodsDetails.getTitle());
			} else {
				intent = new Intent(this, CreateOrderActivity.class);
				intent.putExtra("PRODUCT_ID", goodsDetails.getId());
				intent.putExtra("PRODUCT_TITLE", goodsDetails.getTitle());
				intent.putExtra("PRODUCT_IMAGE", goodsDetails.getImage());
				intent.putExtra("PRODUCT_PRICE", goodsDetails.getPrice());
			}
			startActivity(intent);
		} else {
			ToastUtil.show(this, "请先登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@OnClick(R.id.gameBuy_TextView)
	public void onGameBuyTextViewClicked() {
		if (UserSession.isLoggedIn()) {
			Intent intent = new Intent(this, GameActivity.class);
			intent.putExtra("OPEN", productId);
			// The result comes back in onActivityResult, which may continue to buying.
			startActivityForResult(intent, GAME_REQUEST_CODE);

		} else {
			ToastUtil.show(this, "请先登录");
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a game closed by its page (RESULT_OK) leads on to buying, and only once the details
		// have loaded; the back image leaves the user here.
		if (requestCode != GAME_REQUEST_CODE || resultCode != RESULT_OK || goodsDetails == null) {
			return;
		}
		Intent intent;
		// Routes the same way as the buy button.
		if (goodsDetails.getProductList() != null && goodsDetails.getProductList().size() > 0) {
			intent = new Intent(this, ChoiceSpecActivity.class);
			intent.putExtra("DEFAULT_IMG", goodsDetails.getImage());
			intent.putExtra("ATTRIBUTE_GROUP", goodsDetails.getAttribute_group());
			intent.putExtra("PRODUCT_LIST", goodsDetails.getProductList());
			intent.putExtra("PRICE_MAX", goodsDetails.getPrice_max()); //商品规格最大组合价
			intent.putExtra("PRICE_MIN", goodsDetails.getPrice_min()); //商品规格最小组合价
			intent.putExtra("PRODUCT_ID", goodsDetails.getId());
			intent.putExtra("PRODUCT_TITLE", goodsDetails.getTitle());
		} else {
			intent = new Intent(this, CreateOrderActivity.class);
			intent.putExtra("PRODUCT_ID", goodsDetails.getId());
			intent.putExtra("PRODUCT_TITLE", goodsDetails.getTitle());
			intent.putExtra("PRODUCT_IMAGE", goodsDetails.getImage());
			intent.putExtra("PRODUCT_PRICE", goodsDetails.getPrice());
		}
		startActivity(intent);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		//按键事件响应，当页面中打开另一个页面后，若想返回到上一个页面，点击返回键回退页面而不结束Activity
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// With no WebView history left, false is returned so that the back press reaches
				// the activity as usual.
				if (contentWebView.canGoBack()) {
					contentWebView.goBack();
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onProductClick(GoodsDetailsRspModel.StoreDataBean.ProductBean product) {
		// Opens a fresh copy of this screen for the tapped store product, stacked on top of the
		// current one.
		Intent intent = new Intent(this, GoodsDetailsActivity.class);
		intent.putExtra("ID", product.getId());
		startActivity(intent);
	}

}
