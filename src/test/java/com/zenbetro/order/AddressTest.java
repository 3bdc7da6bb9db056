/*
 * Tests the address list and the add/edit form against the server's "addresses" array, with each
 * test logged in first. The list shows one row per stored address plus a final add row. Add and
 * edit start AddAddressActivity for a result with request code 1001. A successful save finishes
 * the form with result code 2001. The test passes that result back to the list with receiveResult,
 * and the list then reloads. The region is chosen through three dialogs in a row, and server state
 * is read as a deep copy taken under the server lock.
 */
package com.zenbetro.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zenbetro.R;
import com.zenbetro.ShopTest;
import com.zenbetro.module.first.activity.AddAddressActivity;
import com.zenbetro.module.first.activity.AddressListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.zenbetro.order.CreateOrderTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The address book: AddressListActivity and AddAddressActivity (jobs 65-71). */
public class AddressTest extends ShopTest {

    @Before
    public void logIn() {
        login();
    }

    /** Picks a region in the three-step picker by list positions. */
    private static void pickRegion(AddAddressActivity add, int province, int city, int district) {
        click(add.findViewById(R.id.province_TextView));
        // Each item click picks one level and should open the next level's dialog, so the latest
        // dialog is fetched again for every step.
        for (int which : new int[]{province, city, district}) {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(dialog).clickOnItem(which);
        }
    }

    /** Fills the form with 广东省深圳市南山区 as the region. */
    static void fill(AddAddressActivity add, String name, String phone, String street) {
        ((EditText) add.findViewById(R.id.name_EditText)).setText(name);
        ((EditText) add.findViewById(R.id.phone_EditText)).setText(phone);
        // Positions 0, 1, 2 select the region named in the doc comment.
        // addFromListWithPickedRegion checks the region_id this saves.
        pickRegion(add, 0, 1, 2);
        ((EditText) add.findViewById(R.id.detail_EditText)).setText(street);
    }

    private static AddressListActivity list() {
        AddressListActivity list = open(AddressListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class));
        // Polls until position 0 has a holder, meaning the first load has arrived.
        waitUntil(() -> row(list, 0) != null);
        return list;
    }

    private static JsonArray addresses() {
        synchronized (server) {
            // The copy is taken under the lock, so the caller can read it while the server keeps
            // changing its own data.
            return server.data().getAsJsonArray("addresses").deepCopy();
        }
    }

    @Test
    public void listShowsAddressesThenAddRow() {
        AddressListActivity list = list();
        // Two stored addresses plus the add row. A row shows the name, three spaces and the phone,
        // then the region words with the street joined to the district.
        assertEquals(3, ((RecyclerView) list.findViewById(R.id.content_XRecyclerView)).getAdapter().getItemCount());
        assertEquals("[张三   13800000000, 广东省 深圳市 南山区科技园科苑路15号]", texts(row(list, 0).itemView).toString());
        assertEquals("[李四   13900000001, 浙江省 杭州市 西湖区文三路100号]", texts(row(list, 1).itemView).toString());
        assertEquals("[+ 新增收货地址]", texts(row(list, 2).itemView).toString());
    }

    @Test
    public void editSavesAndReloadsList() {
        AddressListActivity list = list();
        click(row(list, 1).itemView.findViewById(R.id.edit_ImageView));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1001, started.requestCode);
        AddAddressActivity edit = open(AddAddressActivity.class, started.intent);
        assertEquals("李四", text(edit, R.id.name_EditText));
        // Edit mode fills the form from the chosen row and shows the region with spaces. After a
        // pick in the dialogs, the region is shown without spaces.
        assertEquals("浙江省 杭州市 西湖区", text(edit, R.id.province_TextView));
        ((EditText) edit.findViewById(R.id.detail_EditText)).setText("文二路200号");
        click(edit.findViewById(R.id.save_TextView));
        waitUntil(edit::isFinishing);
        assertEquals("地址编辑成功", toast());
        assertEquals(2001, shadowOf(edit).getResultCode());
        // The street changed at the same index and the count stays 2, so an edit replaces the
        // entry rather than adding one.
        assertEquals("文二路200号", addresses().get(1).getAsJsonObject().get("street").getAsString());
        assertEquals(2, addresses().size());

        // The list reloads only once it receives the form's result, and it reloads asynchronously,
        // hence the wait.
        shadowOf(list).receiveResult(started.intent, 2001, shadowOf(edit).getResultIntent());
        waitUntil(() -> row(list, 1) != null
                && texts(row(list, 1).itemView).contains("浙江省 杭州市 西湖区文二路200号"));
    }

    @Test
    public void deleteShowsToastAndReloads() {
        AddressListActivity list = list();
        click(row(list, 1).itemView.findViewById(R.id.delete_ImageView));
        waitUntil(() -> "地址删除成功".equals(toast()));
        assertEquals(1, addresses().size());
        // Two items: the remaining address and the add row, which moves up to position 1.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.content_XRecyclerView)).getAdapter().getItemCount() == 2);
        assertEquals("[+ 新增收货地址]", texts(row(list, 1).itemView).toString());
    }

    @Test
    public void addFromListWithPickedRegion() {
        AddressListActivity list = list();
        // The click goes to the add row's inner layout, not to the row itself.
        click(row(list, 2).itemView.findViewById(R.id.addAddress_LinearLayout));
        ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(AddAddressActivity.class.getName(), started(started.intent));
        assertEquals(1001, started.requestCode);
        AddAddressActivity add = open(AddAddressActivity.class, started.intent);
        fill(add, "王五", "13700000002", "滨江路8号");
        assertEquals("广东省深圳市南山区", text(add, R.id.province_TextView));
        click(add.findViewById(R.id.save_TextView));
        waitUntil(add::isFinishing);
        assertEquals("地址添加成功", toast());
        assertEquals(2001, shadowOf(add).getResultCode());
        // The new address is appended as the third entry of the server array.
        JsonObject saved = addresses().get(2).getAsJsonObject();
        assertEquals(440305, saved.get("region_id").getAsInt());
        assertEquals("王五", saved.get("receiver").getAsString());

        shadowOf(list).receiveResult(started.intent, 2001, shadowOf(add).getResultIntent());
        // After the reload there are four items, and the new address sits at position 2, just
        // above the add row.
        waitUntil(() -> row(list, 3) != null);
        assertEquals("[王五   13700000002, 广东省 深圳市 南山区滨江路8号]", texts(row(list, 2).itemView).toString());
    }

    @Test
    public void eachMissingFieldIsRefused() {
        AddAddressActivity add = open(AddAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddAddressActivity.class));
        // Each step sets name, phone and street, then expects a toast. Each step fixes the field
        // the previous one was refused for, so the check order shows: name, empty phone, phone
        // format, region.
        String[][] steps = {
                {"", "", "", "收获姓名不能为空"},
                {"王五", "", "", "手机号不能为空"},
                {"王五", "12345", "", "不是有效的手机号"},
                {"王五", "13700000002", "滨江路8号", "省市区不能为空"},
        };
        for (String[] step : steps) {
            ((EditText) add.findViewById(R.id.name_EditText)).setText(step[0]);
            ((EditText) add.findViewById(R.id.phone_EditText)).setText(step[1]);
            ((EditText) add.findViewById(R.id.detail_EditText)).setText(step[2]);
            click(add.findViewById(R.id.save_TextView));
            assertEquals(step[3], toast());
        }
        pickRegion(add, 0, 1, 2);
        ((EditText) add.findViewById(R.id.detail_EditText)).setText(" ");
        click(add.findViewById(R.id.save_TextView));
        assertEquals("详细地址不能为空", toast());
        // Nothing was saved: the form stays open, the server still holds two addresses, and no
        // result was set.
        assertFalse(add.isFinishing());
        assertEquals(2, addresses().size());
        assertNull(shadowOf(add).getResultIntent());
    }
}
