/*
 * Tests the logistics screen two ways. First it is reached the way the app reaches it: the details
 * screen of order 3 is opened, and its 查看物流 button builds the intent. The screen must show the
 * carrier and waybill lines and list the traces newest first, and its copy button must toast.
 * Second, opened with no extras, it must toast a failure and finish.
 */
package com.zenbetro.center;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenbetro.R;
import com.zenbetro.module.center.activity.LogisticsInfoActivity;
import com.zenbetro.module.center.activity.OrderDetailsActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LogisticsInfoTest extends CenterScreens {

    /** Job 102: company, waybill and the traces newest-first, from the intent 查看物流 builds; copy toasts. */
    @Test
    public void showsCompanyWaybillAndTracesNewestFirst() {
        OrderDetailsActivity details = details(3);
        // The logistics block in the details header appears only after the details load; clicking
        // earlier would not exercise the intent the button builds.
        waitUntil(() -> header(details).findViewById(R.id.logisticsInfo_LinearLayout).isShown());
        click(details.findViewById(R.id.logistics_TextView));
        // The screen is opened with the intent the details screen started, so the extras under
        // test are exactly the ones 查看物流 put there.
        LogisticsInfoActivity activity = open(LogisticsInfoActivity.class, next(details));
        assertEquals("物流公司：顺丰速运", text(activity, R.id.expressCompany_TextView));
        assertEquals("物流单号：SF1000000003", text(activity, R.id.expressNumber_TextView));
        List<String> traces = new ArrayList<>();
        // Each row is reduced to "info date" so the whole ordering can be compared in one
        // assertEquals; the expected list runs from the latest trace down to the earliest.
        for (View row : rows((RecyclerView) activity.findViewById(R.id.content_RecyclerView))) {
            traces.add(text(row, R.id.tv_info) + " " + text(row, R.id.tv_date));
        }
        assertEquals(Arrays.asList("【杭州转运中心】快件已到达 2024-03-04 10:00:00", "【深圳转运中心】快件已发出 2024-03-03 10:00:00",
                "【深圳市】快件已被揽收 2024-03-02 10:00:00"), traces);
        click(activity.findViewById(R.id.copy_TextView));
        assertEquals("已复制", toast());
    }

    /** Job 102: without LOGISTICS_INFO the screen says so and closes. */
    @Test
    public void missingLogisticsToastsAndCloses() {
        // There is no intent here, so LOGISTICS_INFO is absent; the screen must report the failure
        // and finish during creation.
        LogisticsInfoActivity activity = open(LogisticsInfoActivity.class);
        assertEquals("物流信息获取失败", toast());
        assertTrue(activity.isFinishing());
    }
}
