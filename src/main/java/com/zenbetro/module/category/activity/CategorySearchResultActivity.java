/*
 * Shows product search results for one keyword in a two-column list, with pull-to-refresh,
 * load-more paging, a default/count/price sort bar and a price-range filter popup. initData builds
 * the popup, reads the keyword and calls reloadData, which resets paging and calls requestSearch.
 * The first page answered for a keyword also sets maxPrice and priceStep and labels four preset
 * price ranges. Tab taps, the popup's confirm button and a new keyword from the edit box all
 * change the shared sort and filter fields and then call reloadData. initPopupWindow must run
 * before any response arrives, because onValue writes to the popup's radio buttons.
 */
package com.zenbetro.module.category.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.zenbetro.R;
import com.zenbetro.base.activity.BaseActivity;
import com.zenbetro.common.widget.popupwindow.JoslynPopupWindow;
import com.zenbetro.factory.model.api.category.CategorySearchRspModel;
import com.zenbetro.module.category.adapter.CategorySearchXRecyclerViewAdapter;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.Callbacks;
import unnamed.MathUtils;
import unnamed.ProductApi;
import unnamed.SpHelper;
import unnamed.ToastUtil;
import unnamed.UserSession;

public class CategorySearchResultActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener, XRecyclerView.LoadingListener, CategorySearchXRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.back_ImageView)
    ImageView backImageView;
    @BindView(R.id.search_EditText)
    EditText searchEditText;
    @BindView(R.id.default_TextView)
    TextView defaultTextView;
    @BindView(R.id.count_TextView)
    TextView countTextView;
    @BindView(R.id.price_TextView)
    TextView priceTextView;
    @BindView(R.id.price_FrameLayout)
    FrameLayout priceFrameLayout;
    @BindView(R.id.filtrate_TextView)
    TextView filtrateTextView;
    @BindView(R.id.filtrate_FrameLayout)
    FrameLayout filtrateFrameLayout;
    @BindView(R.id.line_View)
    View lineView;
    @BindView(R.id.content_XRecyclerView)
    XRecyclerView contentXRecyclerView;
    private CategorySearchXRecyclerViewAdapter adapter;

    private JoslynPopupWindow filtratePopupWindow;
    private EditText lowestPriceEditText;
    private EditText highestPriceEditText;
    private String searchKeyword;
    /**
     * Sales-count ordering sent with each request: null for none, "down" while the count tab is
     * selected.
     */
    private String countSortOrder;
    /**
     * Price ordering sent with each request: null, "up" or "down", set only by the price tab.
     */
    private String priceSortOrder;
    /**
     * Direction the next price-tab tap asks for; each tap flips it, so taps alternate up, down,
     * up.
     */
    private boolean priceAscending = true;
    /**
     * One-based page last requested. onLoadMore raises it before sending, and a failed request
     * lowers it again.
     */
    private int page = 1;
    /**
     * Cleared once a page comes back without rows; onLoadMore then stops requesting.
     */
    private boolean hasMore = true;
    private ArrayList<CategorySearchRspModel.RowsBean> rows = new ArrayList<>();
    /**
     * Price bounds sent with each request, with -1 meaning unset; the popup's confirm button sets
     * them.
     */
    private float minPriceFilter = -1;
    private float maxPriceFilter = -1;
    /**
     * Tab whose ordering is in effect, so tapping the default or count tab again does not reload.
     */
    private int selectedTabId = R.id.default_TextView;
    /**
     * Highest price reported with the first page of the current keyword; while it is zero the
     * filter popup will not open.
     */
    private float maxPrice;
    /**
     * Width of each of the four preset price ranges; zero until derived.
     */
    private double priceStep = 0;
    private RadioGroup priceRadioGroup;
    private RadioButton priceOneRadioButton;
    private RadioButton priceTwoRadioButton;
    private RadioButton priceThreeRadioButton;
    private RadioButton priceFourRadioButton;
    /**
     * True until the first page for the current keyword is answered, so the price ranges are
     * derived once per keyword and not after sort or filter reloads.
     */
    private boolean initialLoad = true;

    /**
     * Required intent extra: initData calls length() on it, so a missing extra throws.
     */
    public static final String SEARCH_KEY_EXTRA = "SEARCH_KEY";

    @Override
    public void initWidget() {
        super.initWidget();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        contentXRecyclerView.setLayoutManager(layoutManager);
        contentXRecyclerView.setRefreshProgressStyle(22);
        contentXRecyclerView.setLoadingMoreProgressStyle(7);
        contentXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // The adapter reads the same rows list, so each change to rows is followed by
        // notifyDataSetChanged.
        adapter = new CategorySearchXRecyclerViewAdapter(rows);
        contentXRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        contentXRecyclerView.setLoadingListener(this);
        adapter.setOnItemClickListener(this);
        defaultTextView.setOnClickListener(this);
        countTextView.setOnClickListener(this);
        priceFrameLayout.setOnClickListener(this);
        filtrateFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before maxPrice is known, or when it is zero, the preset ranges have no labels,
                // so the popup stays closed.
                if (maxPrice == 0) return;
                if (filtratePopupWindow != null && !filtratePopupWindow.isShowing()) {
                    filtratePopupWindow.showAsDropDown(lineView);
                }
            }
        });
        searchEditText.setOnEditorActionListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        // Built before the first request so the radio buttons exist when onValue labels them.
        initPopupWindow();

        searchKeyword = getIntent().getStringExtra(SEARCH_KEY_EXTRA);
        searchEditText.setText(searchKeyword);
        searchEditText.setSelection(searchKeyword.length());

        reloadData();
    }

    private void reloadData() {
        // The list is emptied before the request so the new query's rows are not appended to the
        // old ones.
        page = 1;
        hasMore = true;
        rows.clear();
        adapter.notifyDataSetChanged();

        requestSearch();
    }

    private void requestSearch() {
        // Captures the page this request is for, so the callbacks can tell whether a later reload
        // or load-more has moved page since.
        final int requested = page;
        ProductApi.searchProducts(searchKeyword, countSortOrder, priceSortOrder, maxPriceFilter, minPriceFilter, page, new Callbacks.ApiCallback<CategorySearchRspModel>() {
            @Override
            public void onError(String message) {
                if (isDestroyed()) return; // the screen has closed
                ToastUtil.show(CategorySearchResultActivity.this, message);
                // The next load-more asks for the failed page again.
                if (requested == page) page--;
                // Ends the refresh or load-more indicator so the list accepts the next gesture.
                contentXRecyclerView.reset();
            }

            @Override
            public void onValue(CategorySearchRspModel data) {
                // A page asked for before a reload, or answered after the screen has closed, is dropped.
                if (requested > page || isDestroyed()) return;
                // Only the first page after a new keyword sets the ranges. Sort and filter reloads
                // keep them, so applying a filter does not narrow the presets.
                if (initialLoad && page == 1) {
                    initialLoad = false;
                    maxPrice = data.getMax_price();
                    // With no rows or no positive maximum, priceStep and the button labels are
                    // left as they were.
                    if (maxPrice > 0 && data.getRows().size() > 0) {
                        priceStep = 0;
                        try {
                            // a quarter of the maximum price, rounded to a step the price ranges are built from
                            priceStep = MathUtils.div(MathUtils.div(maxPrice, 10, 0) * 10, 4, 4);
                            // A step with three or more integer digits, such as 308.5 (integer
                            // part 308), is rounded at scale zero after dividing by 10 and then
                            // multiplied back by 10, giving a multiple of ten. A smaller step is
                            // rounded to a whole number.
                            if (("" + (int) priceStep).length() > 2) {
                                priceStep = MathUtils.div(priceStep, 10, 0);
                                priceStep = MathUtils.mul(priceStep, 10);
                            } else {
                                priceStep = MathUtils.div(priceStep, 1, 0);
                            }
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        // The ranges share their end points and are truncated to integers. For
                        // example, a step of 300 gives 0-300, 300-600, 600-900 and 900-1200.
                        priceOneRadioButton.setText("0-" + (int) priceStep);
                        priceTwoRadioButton.setText((int) priceStep + "-" + (int) (priceStep * 2));
                        priceThreeRadioButton.setText((int) (priceStep * 2) + "-" + (int) (priceStep * 3));
                        priceFourRadioButton.setText((int) (priceStep * 3) + "-" + (int) (priceStep * 4));

                    }
                }

                // Rows are appended, not replaced. A page with null or no rows ends paging,
                // including an empty first page.
                if (data.getRows() != null && data.getRows().size() > 0) {
                    rows.addAll(data.getRows());
                } else {
                    hasMore = false;
                }
                adapter.notifyDataSetChanged();
                contentXRecyclerView.reset();
            }
        });
    }

    @Override
    public void onRefresh() {
        reloadData();
    }

    @Override
    public void onLoadMore() {
        // page is raised before the request. onError lowers it again if nothing newer has been
        // asked for.
        if (hasMore) {
            page++;
            requestSearch();
        } else {
            ToastUtil.show(CategorySearchResultActivity.this, "暂无更多数据！");
            contentXRecyclerView.reset();
        }
    }

    /**
     * Inflates the filter panel once and keeps its inputs in fields, which onValue and
     * onEditorAction later write to.
     */
    public void initPopupWindow() {
        View v = LayoutInflater.from(this).inflate(R.layout.view_popup_window_category_search, null);

        lowestPriceEditText = v.findViewById(R.id.lowestPrice_EditText);
        highestPriceEditText = v.findViewById(R.id.highestPrice_EditText);
        priceRadioGroup = v.findViewById(R.id.price_RadioGroup);
        priceOneRadioButton = v.findViewById(R.id.priceOne_RadioButton);
        priceTwoRadioButton = v.findViewById(R.id.priceTwo_RadioButton);
        priceThreeRadioButton = v.findViewById(R.id.priceThree_RadioButton);
        priceFourRadioButton = v.findViewById(R.id.priceFour_RadioButton);

        // Picking a preset only copies its bounds into the two edit boxes; the filter is applied
        // by the confirm button. clearCheck reports -1, which matches no case.
        priceRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.priceOne_RadioButton:
                        lowestPriceEditText.setText("0");
                        highestPriceEditText.setText("" + (int) priceStep);
                        break;
                    case R.id.priceTwo_RadioButton:
                        lowestPriceEditText.setText("" + (int) priceStep);
                        highestPriceEditText.setText("" + (int) (priceStep * 2));
                        break;
                    case R.id.priceThree_RadioButton:
                        lowestPriceEditText.setText("" + (int) (priceStep * 2));
                        highestPriceEditText.setText("" + (int) (priceStep * 3));
                        break;
                    case R.id.priceFour_RadioButton:
                        lowestPriceEditText.setText("" + (int) (priceStep * 3));
                        highestPriceEditText.setText("" + (int) (priceStep * 4));
                        break;
                }

                // Puts the caret after the filled-in text.
                lowestPriceEditText.setSelection(lowestPriceEditText.getText().toString().trim().length());
                highestPriceEditText.setSelection(highestPriceEditText.getText().toString().trim().length());
            }
        });

        v.findViewById(R.id.confirm_TextView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String lowestPrice = lowestPriceEditText.getText().toString().trim();
                String highestPrice = highestPriceEditText.getText().toString().trim();

                if (TextUtils.isEmpty(lowestPrice)) {
                    ToastUtil.show(CategorySearchResultActivity.this, "最低价不能为空");
                    return;
                }

                if (TextUtils.isEmpty(highestPrice)) {
                    ToastUtil.show(CategorySearchResultActivity.this, "最高价不能为空");
                    return;
                }

                // Both bounds are compared as whole numbers. Equal bounds are accepted, so a
                // single price can be filtered.
                if (Integer.parseInt(lowestPrice) > Integer.parseInt(highestPrice)) {
                    ToastUtil.show(CategorySearchResultActivity.this, "最低价不能高于最高价");
                    return;
                }

                // Stored as floats; values of zero or more replace the -1 meaning unset.
                minPriceFilter = Integer.parseInt(lowestPrice);
                maxPriceFilter = Integer.parseInt(highestPrice);
                // Only the next price-tab direction is reset. The current sort order stays in
                // force for the reload below.
                priceAscending = true;
                filtrateTextView.setTextColor(getResources().getColor(R.color.E02E24));
                filtrateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_filtrate_selected, 0);
                if (filtratePopupWindow != null && filtratePopupWindow.isShowing()) {
                    filtratePopupWindow.dismiss();
                }
                // Restarts from page 1 with the new bounds and the current sort order.
                reloadData();
            }
        });
        // The panel fills the screen; a tap on its transparent area closes it without applying
        // anything.
        v.findViewById(R.id.trans_LinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filtratePopupWindow != null && filtratePopupWindow.isShowing()) {
                    filtratePopupWindow.dismiss();
                }
            }
        });

        // Focusable so the price edit boxes can take keyboard input.
        filtratePopupWindow = new JoslynPopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        filtratePopupWindow.setFocusable(true);
        filtratePopupWindow.setOutsideTouchable(true);
    }

    @OnClick(R.id.back_ImageView)
    public void onViewClicked() {
        finish();
    }

    /**
     * Every tab is first greyed and both orders are cleared, then only the tapped tab is
     * highlighted and given its order, so one sort order is in effect at a time.
     */
    @Override
    public void onClick(View v) {
        defaultTextView.setTextColor(getResources().getColor(R.color._646567));
        countTextView.setTextColor(getResources().getColor(R.color._646567));
        priceTextView.setTextColor(getResources().getColor(R.color._646567));
        priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_store_price, 0);

        countSortOrder = null;
        priceSortOrder = null;
        switch (v.getId()) {
            case R.id.default_TextView:
                priceAscending = true;
                defaultTextView.setTextColor(getResources().getColor(R.color.E02E24));
                break;
            case R.id.count_TextView:
                priceAscending = true;
                countTextView.setTextColor(getResources().getColor(R.color.E02E24));
                countSortOrder = "down";
                break;
            case R.id.price_FrameLayout:
                priceTextView.setTextColor(getResources().getColor(R.color.E02E24));
                if (priceAscending) {
                    priceSortOrder = "up";
                    priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_store_price_up, 0);
                } else {
                    priceSortOrder = "down";
                    priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_store_price_down, 0);
                }
                priceAscending = !priceAscending;
                break;
        }

        // The price tab reloads on every tap because each tap flips its direction. The default and
        // count tabs reload only when switching from another tab.
        if (v.getId() == R.id.price_FrameLayout) {
            reloadData();
            selectedTabId = v.getId();
        } else {
            if (v.getId() != selectedTabId) {
                reloadData();
                selectedTabId = v.getId();
            }
        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intent = new Intent(CategorySearchResultActivity.this, GoodsDetailsActivity.class);
        // position indexes the shared rows list, so it matches what the adapter shows.
        intent.putExtra("ID", rows.get(position).getId());
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_category_search_result;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is what a hardware Enter reports. The event is consumed in
        // every case.
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
            //1.判断是否重复搜索：搜索词不变直接返回；新搜索词替换旧搜索词。
            if (searchKeyword.equals(searchEditText.getText().toString().trim())) {
                return true;
            }
            // Stored trimmed, and this is the keyword sent with the next request.
            searchKeyword = searchEditText.getText().toString().trim();

            //2.保存历史：登录情况下保存在本地
            // An empty keyword adds no blank entry to the history.
            if (UserSession.isLoggedIn() && !TextUtils.isEmpty(searchKeyword)) {
                // History is a single string of keywords joined by ';', at most ten of them. With
                // ten stored, "a;...;j" plus "k" splits into 11 parts, so only the last ten are
                // kept, leaving "b;...;k".
                String searchHistory = (String) SpHelper.get(this, "SEARCH_KEY", "");
                // The first entry is stored without a separator. A keyword already in the history
                // is appended again, not moved.
                if (TextUtils.isEmpty(searchHistory)) {
                    SpHelper.put(this, "SEARCH_KEY", searchKeyword);
                } else {
                    searchHistory = searchHistory + ";" + searchKeyword;
                    String[] keys = searchHistory.split(";");
                    if (keys.length > 10) {
                        SpHelper.put(this, "SEARCH_KEY", TextUtils.join(";", Arrays.copyOfRange(keys, keys.length - 10, keys.length)));
                    } else {
                        SpHelper.put(this, "SEARCH_KEY", searchHistory);
                    }
                }
            }
            //非重复情况刷新列表数据并且清空筛选和排序条件
            initialLoad = true;
            // Every sort and filter resets to its initial state, and initialLoad is set above, so
            // the first page of the new keyword derives fresh price ranges.
            countSortOrder = null;
            priceSortOrder = null;
            minPriceFilter = -1;
            maxPriceFilter = -1;
            priceStep = 0;
            priceAscending = true;
            // clearCheck notifies the listener with -1, which matches no case. The edit boxes are
            // then emptied below.
            priceRadioGroup.clearCheck();
            lowestPriceEditText.setText("");
            highestPriceEditText.setText("");
            selectedTabId = R.id.default_TextView;
            defaultTextView.setTextColor(getResources().getColor(R.color.E02E24));
            countTextView.setTextColor(getResources().getColor(R.color._646567));
            priceTextView.setTextColor(getResources().getColor(R.color._646567));
            priceTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_store_price, 0);
            filtrateTextView.setTextColor(getResources().getColor(R.color._646567));
            filtrateTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_filtrate_unselected, 0);
            // Restarts paging for the new keyword with the default order and no price bounds.
            reloadData();
        }
        return true;
    }
}
