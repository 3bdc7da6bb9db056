/*
 * Lets the user pick one value from each of one or two attribute groups, plus a quantity, for a
 * product, then opens CreateOrderActivity with the matching product. The groups, product list,
 * default image and price range arrive as intent extras and are turned into Spec lists shown by
 * one adapter per group. Each tap toggles a value, marks which values of the other group still
 * occur in some product together with the tapped one, and then refreshes the image, price and
 * hint. selectedProduct is set only once every group has a selection, and the confirm button
 * depends on it. findViews must run before initData, which writes into the views, and initData
 * before bindListeners, which needs the adapters.
 */
package com.zenbetro.module.first.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbetro.R;
import com.zenbetro.common.widget.recyclerview.decoration.FlowlayoutItemDecoration;
import com.zenbetro.common.widget.recyclerview.layoutmanager.FlowLayoutManager;
import com.zenbetro.factory.model.api.first.GoodsDetailsRspModel;
import com.zenbetro.factory.model.bean.first.Spec;
import com.zenbetro.module.first.adapter.SpecSelectRecyclerViewAdapter;

import java.util.ArrayList;

import unnamed.DensityUtils;
import unnamed.ImageLoader;
import unnamed.ToastUtil;

/**
 * Is its own listener for the dialog's clicks, the quantity box's text changes and spec taps from
 * both adapters.
 */
public class ChoiceSpecActivity extends Activity implements TextWatcher, View.OnClickListener, SpecSelectRecyclerViewAdapter.OnSpecClickListener {

    private View blackView;
    private TextView priceTextView; // 价格xxx-xxx / ¥xxx
    private TextView specTextView; // 规格已经选择xxx / 请选择
    private ImageView goodsImageView; // 商品图
    private TextView specOneTextView; // 规格1
    private RecyclerView specOneRecyclerView;
    private TextView specTwoTextView; // 规格2
    private RecyclerView specTwoRecyclerView;
    private ImageView subImageView; // 数量减
    private EditText countEditText; // 数量输入
    private ImageView addImageView; // 数量加
    private TextView confirmTextView; // 确认
    private LinearLayout closeImageView; // 关闭

    /**
     * priceText is the price range, built once, and is shown whenever no complete combination is
     * chosen.
     */
    private String defaultImg, priceMax, priceMin, priceText;

    /**
     * secondGroupId stays 0 when the product has a single group, and every branch tests for 0 to
     * mean "no second group".
     */
    private int firstGroupId, secondGroupId;
    /**
     * secondGroupText stays null with a single group, which is how showDefaultHint decides whether
     * to name a second group.
     */
    private String firstGroupText, secondGroupText;

    public static final String EXTRA_ATTRIBUTE_GROUP = "ATTRIBUTE_GROUP";
    public static final String EXTRA_PRODUCT_LIST = "PRODUCT_LIST";
    public static final String EXTRA_DEFAULT_IMG = "DEFAULT_IMG";
    public static final String EXTRA_PRICE_MAX = "PRICE_MAX";
    public static final String EXTRA_PRICE_MIN = "PRICE_MIN";

    private int productId;
    private String productTitle;

    /**
     * secondSpecAdapter is created only when there are exactly two groups, so it is null
     * otherwise.
     */
    private SpecSelectRecyclerViewAdapter firstSpecAdapter, secondSpecAdapter;

    /**
     * The Spec objects' clickable and selected flags are changed in place by onSpecClick, and the
     * adapters render them on the next notifyDataSetChanged.
     */
    private ArrayList<Spec> firstSpecs = new ArrayList<>(), secondSpecs = new ArrayList<>();
    private ArrayList<GoodsDetailsRspModel.AttributeGroupBean> attributeGroups = new ArrayList<>();
    private ArrayList<GoodsDetailsRspModel.ProductListBean> productList = new ArrayList<>();

    /**
     * Non-null only after both groups (or the single group) resolve to a product; it is cleared at
     * the start of every spec tap.
     */
    private GoodsDetailsRspModel.ProductListBean selectedProduct;

    /**
     * Quantity, kept at 1 or more, and kept in step with countEditText through afterTextChanged.
     */
    private int count = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_spec1);

        findViews();
        // initData fills the texts and adapters and may call finish; listeners are bound only
        // afterwards because they need firstSpecAdapter.
        initData();
        // 没有规格数据时已经 finish，适配器未创建
        if (isFinishing()) {
            return;
        }
        bindListeners();
    }

    private void findViews() {
        blackView = findViewById(R.id.black_View);
        priceTextView = findViewById(R.id.price_TextView);
        specTextView = findViewById(R.id.spec_TextView);
        goodsImageView = findViewById(R.id.goods_ImageView);
        specOneTextView = findViewById(R.id.specOne_TextView);
        specOneRecyclerView = findViewById(R.id.specOne_RecyclerView);
        // Each flow list gets 4dp spacing, and nested scrolling is turned off so the lists scroll
        // with the surrounding layout.
        specOneRecyclerView.addItemDecoration(new FlowlayoutItemDecoration(DensityUtils.dp2px(this, 4)));
        specOneRecyclerView.setNestedScrollingEnabled(false);
        specTwoTextView = findViewById(R.id.specTwo_TextView);
        specTwoRecyclerView = findViewById(R.id.specTwo_RecyclerView);
        specTwoRecyclerView.addItemDecoration(new FlowlayoutItemDecoration(DensityUtils.dp2px(this, 4)));
        specTwoRecyclerView.setNestedScrollingEnabled(false);
        subImageView = findViewById(R.id.sub_ImageView);
        countEditText = findViewById(R.id.count_EditText);
        addImageView = findViewById(R.id.add_ImageView);
        confirmTextView = findViewById(R.id.confirm_TextView);
        closeImageView = findViewById(R.id.close_ImageView);
    }

    private void bindListeners() {
        blackView.setOnClickListener(this);
        closeImageView.setOnClickListener(this);
        subImageView.setOnClickListener(this);
        addImageView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
        countEditText.addTextChangedListener(this);
        firstSpecAdapter.setOnSpecClickListener(this);
        // With one group, secondSpecAdapter does not exist, so only the first adapter gets a
        // listener.
        if (secondGroupId != 0) {
            secondSpecAdapter.setOnSpecClickListener(this);
        }
    }

    protected void initData() {
        Intent intent = getIntent();
        // PRODUCT_ID and PRODUCT_TITLE are only passed on to CreateOrderActivity on confirm.
        productId = intent.getIntExtra("PRODUCT_ID", -1);
        productTitle = intent.getStringExtra("PRODUCT_TITLE");
        attributeGroups = (ArrayList<GoodsDetailsRspModel.AttributeGroupBean>) intent.getSerializableExtra(EXTRA_ATTRIBUTE_GROUP);
        productList = (ArrayList<GoodsDetailsRspModel.ProductListBean>) intent.getSerializableExtra(EXTRA_PRODUCT_LIST);
        defaultImg = intent.getStringExtra(EXTRA_DEFAULT_IMG);
        priceMax = intent.getStringExtra(EXTRA_PRICE_MAX);
        priceMin = intent.getStringExtra(EXTRA_PRICE_MIN);

        // For example, a minimum of "10" and a maximum of "25" give "¥10-¥25".
        priceText = "¥" + priceMin + "-¥" + priceMax;


        // With no groups there is nothing to choose, so the screen closes, and onCreate sees
        // isFinishing and skips bindListeners.
        if (attributeGroups == null || attributeGroups.size() == 0) {
            finish();
            return;
        }
        firstGroupId = attributeGroups.get(0).getProduct_attribute_group_id();
        firstGroupText = attributeGroups.get(0).getProduct_attribute_group_text();
        specOneTextView.setText(firstGroupText);
        for (GoodsDetailsRspModel.AttributeGroupBean.AttributeListBean attributeListBean : attributeGroups.get(0).getAttribute_list()) {
            // One Spec per attribute value, tagged with its group id and text so onSpecClick can
            // tell which group a tap came from.
            firstSpecs.add(new Spec(
                    attributeGroups.get(0).getProduct_attribute_group_id(),
                    attributeGroups.get(0).getProduct_attribute_group_text(),
                    attributeListBean.getIdX(),
                    attributeListBean.getValue(),
                    true));
        }

        specOneRecyclerView.setLayoutManager(new FlowLayoutManager());
        firstSpecAdapter = new SpecSelectRecyclerViewAdapter(this, firstSpecs);
        specOneRecyclerView.setAdapter(firstSpecAdapter);

        // The second row is filled and made visible only when there are exactly two groups;
        // otherwise secondGroupId stays 0.
        if (attributeGroups.size() == 2) {
            secondGroupId = attributeGroups.get(1).getProduct_attribute_group_id();
            secondGroupText = attributeGroups.get(1).getProduct_attribute_group_text();
            specTwoTextView.setText(secondGroupText);
            specTwoTextView.setVisibility(View.VISIBLE);
            specTwoRecyclerView.setVisibility(View.VISIBLE);
            for (GoodsDetailsRspModel.AttributeGroupBean.AttributeListBean attributeListBean : attributeGroups.get(1).getAttribute_list()) {
                secondSpecs.add(new Spec(
                        attributeGroups.get(1).getProduct_attribute_group_id(),
                        attributeGroups.get(1).getProduct_attribute_group_text(),
                        attributeListBean.getIdX(),
                        attributeListBean.getValue(),
                        true));
            }

            specTwoRecyclerView.setLayoutManager(new FlowLayoutManager());
            secondSpecAdapter = new SpecSelectRecyclerViewAdapter(this, secondSpecs);
            specTwoRecyclerView.setAdapter(secondSpecAdapter);
        }

        // Starts with the default image, the price range and a hint naming every group.
        showDefaultHint();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the dimmed backdrop or the close button closes without ordering.
            case R.id.black_View:
            case R.id.close_ImageView:
                finish();
                break;
            case R.id.confirm_TextView:
                // A product is set only when every group has a selection, so a partial choice just
                // shows a toast.
                if (selectedProduct == null) {
                    ToastUtil.show(this,"请选择规格");
                }else {
                    // Passes the product, its id and title, and the quantity, then closes so back
                    // does not return to this dialog.
                    Intent intent = new Intent(this, CreateOrderActivity.class);
                    intent.putExtra("PRODUCT_ID",productId);
                    intent.putExtra("PRODUCT_TITLE",productTitle);
                    intent.putExtra("PRODUCT",selectedProduct);
                    intent.putExtra("NUM",count);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.sub_ImageView:
                // The quantity never drops below 1 through this button.
                if (count == 1) {
                    return;
                }
                count--;
                // The white minus icon marks the floor of 1, and the normal icon shows that a
                // further decrease is possible.
                if (count == 1) {
                    subImageView.setImageResource(R.drawable.icon_count_sub_white);
                } else {
                    subImageView.setImageResource(R.drawable.icon_count_sub);
                }
                // setText fires afterTextChanged, which reads back the same value, so count and
                // the field stay equal.
                countEditText.setText(count + "");
                // Keeps the cursor after the last digit.
                countEditText.setSelection(countEditText.getText().toString().trim().length());
                break;
            case R.id.add_ImageView:
                // Any increase leaves count at 2 or more, so the minus icon always switches to its
                // active form.
                count++;
                subImageView.setImageResource(R.drawable.icon_count_sub);
                countEditText.setText(count + "");
                countEditText.setSelection(countEditText.getText().toString().trim().length());
                break;
            default:
                break;
        }
    }

    @Override
    public void onSpecClick(Spec spec, int index) {
        // Cleared first, so any tap that doesn't end with a full combination leaves confirm
        // blocked.
        selectedProduct = null;
        if (spec.getAttributeGroupId() == firstGroupId) {
            // The toggle changes the adapter's selected position, which the second pass below
            // reads back to choose what to show.
            firstSpecAdapter.toggleSelection(index);
            if (secondGroupId != 0) {
                // Collects every product that carries the tapped value, whether the tap selected
                // it or cleared it.
                ArrayList<GoodsDetailsRspModel.ProductListBean> matchProducts = new ArrayList<>();
                for (GoodsDetailsRspModel.ProductListBean productListBean : productList) {
                    for (GoodsDetailsRspModel.ProductListBean.ProductAttributeBean productAttributeBean : productListBean.getProduct_attribute()) {
                        if (productAttributeBean.getProduct_attribute_group_id() == spec.getAttributeGroupId() && productAttributeBean.getProduct_attribute_id() == spec.getAttributeId()) {
                            matchProducts.add(productListBean);
                        }
                    }
                }

                // A second-group value stays clickable only if some collected product also has it;
                // for example, with products Red/S and Red/M, tapping Red leaves S and M clickable
                // and disables L.
                for (Spec currentSpec : secondSpecs) {
                    currentSpec.setClickAble(false);
                    for (GoodsDetailsRspModel.ProductListBean productListBean : matchProducts) {
                        for (GoodsDetailsRspModel.ProductListBean.ProductAttributeBean productAttributeBean : productListBean.getProduct_attribute()) {
                            if (productAttributeBean.getProduct_attribute_group_id() == currentSpec.getAttributeGroupId()) {
                                if (productAttributeBean.getProduct_attribute_id() == currentSpec.getAttributeId()) {
                                    currentSpec.setClickAble(true);
                                } else {

                                }
                            }
                        }
                    }
                }

                // A selected value that has just become unavailable is deselected and the
                // adapter's position is set to -1, so no product is looked up for a pair that no
                // product has.
                for (Spec spec1 : secondSpecs) {
                    if (!spec1.isClickAble() && spec1.isSelected()) {
                        spec1.setSelected(false);
                        secondSpecAdapter.setSelectedPosition(-1);
                    }
                }
                secondSpecAdapter.notifyDataSetChanged();
                // When the tap cleared the first group, nothing constrains the second list any
                // more, so all its values are enabled again.
                if (firstSpecAdapter.getSelectedPosition() == -1) {
                    secondSpecAdapter.enableAllSpecs();
                }
            }
        } else {
            // Mirrors the branch above with the groups swapped; no check of secondGroupId is
            // needed, because a tap here can only come from an existing second list.
            secondSpecAdapter.toggleSelection(index);
            ArrayList<GoodsDetailsRspModel.ProductListBean> matchProducts = new ArrayList<>();
            for (GoodsDetailsRspModel.ProductListBean productListBean : productList) {
                for (GoodsDetailsRspModel.ProductListBean.ProductAttributeBean productAttributeBean : productListBean.getProduct_attribute()) {
                    if (productAttributeBean.getProduct_attribute_group_id() == spec.getAttributeGroupId() && productAttributeBean.getProduct_attribute_id() == spec.getAttributeId()) {
                        matchProducts.add(productListBean);
                    }
                }
            }

            for (Spec currentSpec : firstSpecs) {
                currentSpec.setClickAble(false);
                for (GoodsDetailsRspModel.ProductListBean productListBean : matchProducts) {
                    for (GoodsDetailsRspModel.ProductListBean.ProductAttributeBean productAttributeBean : productListBean.getProduct_attribute()) {
                        if (productAttributeBean.getProduct_attribute_group_id() == currentSpec.getAttributeGroupId()) {
                            if (productAttributeBean.getProduct_attribute_id() == currentSpec.getAttributeId()) {
                                currentSpec.setClickAble(true);
                            } else {
                            }
                        }
                    }
                }
            }

            for (Spec spec1 : firstSpecs) {
                if (!spec1.isClickAble() && spec1.isSelected()) {
                    spec1.setSelected(false);
                    firstSpecAdapter.setSelectedPosition(-1);
                }
            }
            firstSpecAdapter.notifyDataSetChanged();
            if (secondSpecAdapter.getSelectedPosition() == -1) {
                firstSpecAdapter.enableAllSpecs();
            }
        }

        // Second pass: with the selections now final, picks the image, price and hint according to
        // which groups have a selection.
        if (spec.getAttributeGroupId() == firstGroupId) {
            // 点击的是一组规格
            if (secondGroupId == 0) {
                // 当前商品只有一组规格
                if (firstSpecAdapter.getSelectedPosition() == -1) {
                    // 没有选中的一组规格
                    showDefaultHint();
                } else {
                    // 选中了一组规格
                    Spec spec1 = firstSpecs.get(firstSpecAdapter.getSelectedPosition());
                    // With a single group, one value identifies the product, so its own image and
                    // price are shown and confirm is enabled.
                    selectedProduct = findProductBySpec(productList, spec1);
                    updateView(selectedProduct.getAttribute_image(), "¥" + selectedProduct.getAttribute_price(), "已选择：" + spec1.getAttributeText());
                }
            } else {
                // 当前商品有两组种规格
                if (firstSpecAdapter.getSelectedPosition() == -1) {
                    // 没选中一组规格
                    if (secondSpecAdapter.getSelectedPosition() == -1) {
                        // 没选中二组规格
                        showDefaultHint();
                    } else {
                        // 选择了二组规格
                        Spec secondSpec = secondSpecs.get(secondSpecAdapter.getSelectedPosition());
                        // With only one group chosen, the image comes from the first product
                        // carrying that value, while the price stays the range and the hint names
                        // the missing group.
                        GoodsDetailsRspModel.ProductListBean productListBean = findProductBySpec(productList, secondSpec);
                        updateView(productListBean.getAttribute_image(), priceText, "请选择：" + firstGroupText);
                    }
                } else {
                    // 选中了一组规格
                    if (secondSpecAdapter.getSelectedPosition() == -1) {
                        // 没选中二组规格
                        Spec firstSpec = firstSpecs.get(firstSpecAdapter.getSelectedPosition());
                        GoodsDetailsRspModel.ProductListBean productListBean = findProductBySpec(productList, firstSpec);
                        updateView(productListBean.getAttribute_image(), priceText, "请选择：" + secondGroupText);
                    } else {
                        // 选中了二组规格
                        Spec firstSpec = firstSpecs.get(firstSpecAdapter.getSelectedPosition());
                        Spec secondSpec = secondSpecs.get(secondSpecAdapter.getSelectedPosition());
                        // Both groups are chosen, so the pair resolves to the product, which is
                        // stored and shown with its own price and both value texts.
                        selectedProduct = findProductBySpecPair(productList, firstSpec, secondSpec);
                        updateView(selectedProduct.getAttribute_image(), "¥" + selectedProduct.getAttribute_price(), "已选择：" + firstSpec.getAttributeText() + "  " + secondSpec.getAttributeText());
                    }
                }
            }
        } else {
            // 点击的是二组规格
            if (secondSpecAdapter.getSelectedPosition() == -1) {
                // 没选中二组规格
                if (firstSpecAdapter.getSelectedPosition() == -1) {
                    // 没选中一组规格
                    showDefaultHint();
                } else {
                    // 选中了一组规格
                    Spec firstSpec = firstSpecs.get(firstSpecAdapter.getSelectedPosition());
                    // The second group was just cleared while the first is still chosen, so the
                    // screen falls back to the first value's image and asks for the second group.
                    GoodsDetailsRspModel.ProductListBean productListBean = findProductBySpec(productList, firstSpec);
                    updateView(productListBean.getAttribute_image(), priceText, "请选择：" + secondGroupText);
                }
            } else {
                // 选中了二组规格
                if (firstSpecAdapter.getSelectedPosition() == -1) {
                    // 没有选择一组规格
                    Spec secondSpec = secondSpecs.get(secondSpecAdapter.getSelectedPosition());
                    // Only the second group is chosen: its first matching product supplies the
                    // image and the hint asks for the first group.
                    GoodsDetailsRspModel.ProductListBean productListBean = findProductBySpec(productList, secondSpec);
                    updateView(productListBean.getAttribute_image(), priceText, "请选择：" + firstGroupText);
                } else {
                    // 选择了一组规格
                    Spec firstSpec = firstSpecs.get(firstSpecAdapter.getSelectedPosition());
                    Spec secondSpec = secondSpecs.get(secondSpecAdapter.getSelectedPosition());
                    // Same resolution as the first-group branch: both values pick the product,
                    // which enables confirm.
                    selectedProduct = findProductBySpecPair(productList, firstSpec, secondSpec);
                    updateView(selectedProduct.getAttribute_image(), "¥" + selectedProduct.getAttribute_price(), "已选择：" + firstSpec.getAttributeText() + "  " + secondSpec.getAttributeText());
                }
            }
        }
    }

    /**
     * For example, groups "Color" and "Size" give "请选择：Color  Size", and a lone "Color" gives
     * "请选择：Color".
     */
    private void showDefaultHint() {
        String hint = "请选择：" + firstGroupText;
        if (!TextUtils.isEmpty(secondGroupText)) {
            hint = "请选择：" + firstGroupText + "  " + secondGroupText;
        }
        updateView(defaultImg, priceText, hint);
    }

    private void updateView(String image, String price, String text) {
        // An empty image leaves the previously loaded picture in place, while the price and text
        // are always replaced.
        if (!TextUtils.isEmpty(image)) {
            ImageLoader.load(this, image, goodsImageView);
        }
        priceTextView.setText(price);
        specTextView.setText(text);
    }

    /**
     * Linear scan that returns the first product, in list order, whose attributes include the
     * spec's group id and value id, or null if there is none.
     */
    private GoodsDetailsRspModel.ProductListBean findProductBySpec(ArrayList<GoodsDetailsRspModel.ProductListBean> productList, Spec spec) {
        for (GoodsDetailsRspModel.ProductListBean productListBean : productList) {
            for (GoodsDetailsRspModel.ProductListBean.ProductAttributeBean productAttributeBean : productListBean.getProduct_attribute()) {
                if (productAttributeBean.getProduct_attribute_group_id() == spec.getAttributeGroupId() && productAttributeBean.getProduct_attribute_id() == spec.getAttributeId()) {
                    return productListBean;
                }
            }
        }
        return null;
    }


    /**
     * First keeps the products that carry spec1, then returns the first of those that also carries
     * spec2; it returns null when no product has both values.
     */
    private GoodsDetailsRspModel.ProductListBean findProductBySpecPair(ArrayList<GoodsDetailsRspModel.ProductListBean> productList, Spec spec1, Spec spec2) {
        ArrayList<GoodsDetailsRspModel.ProductListBean> products = new ArrayList<>();
        for (GoodsDetailsRspModel.ProductListBean productListBean : productList) {
            for (GoodsDetailsRspModel.ProductListBean.ProductAttributeBean productAttributeBean : productListBean.getProduct_attribute()) {
                if (productAttributeBean.getProduct_attribute_group_id() == spec1.getAttributeGroupId() && productAttributeBean.getProduct_attribute_id() == spec1.getAttributeId()) {
                    products.add(productListBean);
                }
            }
        }

        for (GoodsDetailsRspModel.ProductListBean productListBean : products) {
            for (GoodsDetailsRspModel.ProductListBean.ProductAttributeBean productAttributeBean : productListBean.getProduct_attribute()) {
                if (productAttributeBean.getProduct_attribute_group_id() == spec2.getAttributeGroupId() && productAttributeBean.getProduct_attribute_id() == spec2.getAttributeId()) {
                    return productListBean;
                }
            }
        }
        return null;
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text or "0" makes count 1 without rewriting the field, so the box can look empty
        // while an order would still use 1.
        String result = s.toString();
        if (TextUtils.isEmpty(result) || Integer.parseInt(result) == 0) {
            count = 1;
        } else {
            count = Integer.parseInt(result);
        }
        // Keeps the minus icon in step with typed input, just as the buttons do.
        if (count == 1) {
            subImageView.setImageResource(R.drawable.icon_count_sub_white);
        } else {
            subImageView.setImageResource(R.drawable.icon_count_sub);
        }
    }

}
