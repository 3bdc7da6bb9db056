/*
 * Checks the spec picker that a product's buy button opens: the prompt naming the attributes still
 * to pick, the price range narrowing to one product's price, the count stepper, greyed-out values,
 * and the intent the confirm button sends to the order screen. specScreen logs in, opens the
 * details, taps buy, follows the started intent and lays the screen out so that pick and chip can
 * reach the chip lists' children. Product 1 and product 23 have two attribute groups; product 9
 * has one.
 */
package com.zenbetro.goods;

import android.content.Intent;

import com.zenbetro.R;
import com.zenbetro.factory.model.api.first.GoodsDetailsRspModel;
import com.zenbetro.module.first.activity.ChoiceSpecActivity;
import com.zenbetro.module.first.activity.CreateOrderActivity;
import com.zenbetro.module.first.activity.GoodsDetailsActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ChoiceSpecActivity: job 57 and the spec screen's count, spec and availability rules. */
public class ChoiceSpecTest extends GoodsShopTest {

    /** The spec screen as the logged-in user reaches it: details, then the buy button. */
    private static ChoiceSpecActivity specScreen(int productId) {
        login();
        GoodsDetailsActivity details = goodsDetails(productId);
        click(details.findViewById(R.id.buy_TextView));
        ChoiceSpecActivity spec = follow(next(details));
        layout(spec);
        return spec;
    }

    @Test
    public void job57_pickSpecsAndQuantityThenOrder() {
        // Before any pick, the prompt lists both attributes and the price shows the min-max range
        // over product 1's six products.
        ChoiceSpecActivity a = specScreen(1);
        assertEquals("请选择：颜色  尺码", text(a, R.id.spec_TextView));
        assertEquals("¥59.00-¥65.00", text(a, R.id.price_TextView));
        // Picking the second colour chip removes colour from the prompt, leaving size.
        pick(a, R.id.specOne_RecyclerView, 1);
        assertEquals("请选择：尺码", text(a, R.id.spec_TextView));
        click(a.findViewById(R.id.confirm_TextView));
        // Confirming with an attribute still open only toasts; the screen stays put.
        assertEquals("请选择规格", toast());
        pick(a, R.id.specTwo_RecyclerView, 2);
        assertEquals("已选择：黑色  XL", text(a, R.id.spec_TextView));
        // With both values picked, the range collapses to the single matching product's price.
        assertEquals("¥65.00", text(a, R.id.price_TextView));
        click(a.findViewById(R.id.add_ImageView));
        click(a.findViewById(R.id.add_ImageView));
        click(a.findViewById(R.id.sub_ImageView));
        // The count starts at 1; two adds and one sub give 1 + 2 - 1 = 2.
        assertEquals("2", text(a, R.id.count_EditText));

        click(a.findViewById(R.id.confirm_TextView));
        Intent order = next(a);
        assertEquals(CreateOrderActivity.class.getName(), started(order));
        assertEquals(1, order.getIntExtra("PRODUCT_ID", -1));
        assertEquals("纯棉圆领短袖T恤", order.getStringExtra("PRODUCT_TITLE"));
        // PRODUCT holds the matched product bean; its id (6) differs from the goods id 1 sent as
        // PRODUCT_ID.
        assertEquals(6, ((GoodsDetailsRspModel.ProductListBean) order.getSerializableExtra("PRODUCT")).getId());
        assertEquals(2, order.getIntExtra("NUM", -1));
        // The spec screen finishes itself once the order screen starts.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aValueWithNoProductBesideTheChosenOneIsGreyedAndIgnored() {
        ChoiceSpecActivity a = specScreen(23); // 灰色/米色 × 1.5米床/1.8米床, no 米色 + 1.8米床
        pick(a, R.id.specOne_RecyclerView, 1);
        // With the second colour chosen, the second bed size has no product beside it, so its chip
        // is disabled while the first stays enabled.
        assertFalse(chip(a, R.id.specTwo_RecyclerView, 1).isEnabled());
        assertTrue(chip(a, R.id.specTwo_RecyclerView, 0).isEnabled());
        // A tap on the disabled chip is ignored: the prompt still asks for the size.
        pick(a, R.id.specTwo_RecyclerView, 1);
        assertEquals("请选择：尺寸", text(a, R.id.spec_TextView));

        pick(a, R.id.specOne_RecyclerView, 1); // chosen again: deselected
        // With no colour chosen, the second size is enabled again, and choosing it greys the
        // second colour the same way from the other side.
        assertTrue(chip(a, R.id.specTwo_RecyclerView, 1).isEnabled());
        pick(a, R.id.specTwo_RecyclerView, 1);
        assertFalse(chip(a, R.id.specOne_RecyclerView, 1).isEnabled());
        // Switching to the first size frees the second colour, so the pair 米色 + 1.5米床 can be
        // completed.
        pick(a, R.id.specTwo_RecyclerView, 0);
        pick(a, R.id.specOne_RecyclerView, 1);
        assertEquals("已选择：米色  1.5米床", text(a, R.id.spec_TextView));
        assertEquals("¥229.00", text(a, R.id.price_TextView));
    }

    @Test
    public void countStaysAtLeastOneAndASpecIsAskedFor() {
        ChoiceSpecActivity a = specScreen(9);
        assertEquals("请选择：内存", text(a, R.id.spec_TextView));
        // A sub at count 1 leaves the count at 1; it never drops below one.
        click(a.findViewById(R.id.sub_ImageView));
        assertEquals("1", text(a, R.id.count_EditText));
        click(a.findViewById(R.id.confirm_TextView));
        assertEquals("请选择规格", toast());
        assertNull(next(a));
        // The refused confirm neither starts the order nor finishes the screen.
        assertFalse(a.isFinishing());

        pick(a, R.id.specOne_RecyclerView, 1);
        assertEquals("已选择：128G", text(a, R.id.spec_TextView));
        click(a.findViewById(R.id.confirm_TextView));
        Intent order = next(a);
        // Product 9's second memory value matches product 14, and NUM keeps the starting count of
        // 1.
        assertEquals(14, ((GoodsDetailsRspModel.ProductListBean) order.getSerializableExtra("PRODUCT")).getId());
        assertEquals(1, order.getIntExtra("NUM", -1));
    }
}
