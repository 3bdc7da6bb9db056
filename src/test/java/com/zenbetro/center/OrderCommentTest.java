/*
 * Drives the order review screen through Robolectric, reaching OrderCommentActivity by tapping the
 * review button on order 4's details screen. The tests then set ratings, text and photos and check
 * what the shared server stores in its comments array. Photos enter through a popup opened from
 * the grid's last tile. That popup starts either a camera capture or a multi-pick gallery request.
 * The helpers answer the gallery request with a ClipData of temporary files. Every read of server
 * data is made inside a synchronized block on server.
 */
package com.zenbetro.center;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenbetro.R;
import com.zenbetro.module.center.activity.OrderCommentActivity;
import com.zenbetro.module.center.activity.OrderDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderCommentTest extends CenterScreens {

    /** The comment screen for order 4, opened from its details' 评价 button. */
    private static OrderCommentActivity review() {
        // Order 4 is at status 4, whose details bar includes 评价, so tapping it starts the comment
        // screen. The started intent is opened as that screen, so it carries the extras the
        // details screen put on it.
        OrderDetailsActivity details = details(4);
        click(details.findViewById(R.id.comment_TextView));
        return open(OrderCommentActivity.class, next(details));
    }

    /**
     * Rows come back in adapter order. While fewer than five photos are shown, the last row is the
     * add tile, as the last test shows.
     */
    private static List<View> grid(Activity activity) {
        return rows((RecyclerView) activity.findViewById(R.id.photo_RecyclerView));
    }

    /** Taps the grid's add tile; the photo popup, which must offer this many photos. */
    private static View addTile(Activity activity, int left) {
        List<View> tiles = grid(activity);
        // The add tile is taken to be the last row, so this may only be called while the grid
        // still has one. At five photos it is gone.
        click(tiles.get(tiles.size() - 1).findViewById(R.id.photoAdd_ImageView));
        // The popup is not one of the activity's views, so it is taken as the application's most
        // recently shown PopupWindow from Robolectric's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // left is the photo allowance still open: 5 on an empty grid, and 4 after one camera
        // photo.
        assertEquals("亲,您可以上传" + left + "张图片", text(popup.getContentView(), R.id.photoNumber_TextView));
        return popup.getContentView();
    }

    /** Picks these files in the gallery the 相册 choice opens; returns the multi-pick intent it started. */
    private static Intent pick(Activity activity, File... files) {
        // This consumes the pending for-result request, so it must follow the tap on the gallery
        // choice.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // A multi-selection is returned as ClipData: the first file from newRawUri with an empty
        // label, then the rest appended. At least one file must be passed, since files[0] is read
        // without a check.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // RESULT_OK is delivered against the same request intent, which is how the picked files
        // reach the activity and then the grid.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        // The request, not the result, is returned so callers can check its extras, such as
        // EXTRA_ALLOW_MULTIPLE.
        return request.intent;
    }

    /**
     * Each photo is a temporary .jpg filled with size zero bytes. The server stores a size per
     * uploaded file, so distinct sizes let the submit test tell the uploads apart.
     */
    private static File photo(int size) throws IOException {
        File file = File.createTempFile("photo", ".jpg");
        file.deleteOnExit(); // the test's photos go when the tests end
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    /**
     * Reads the comment count under the same server lock the submit test uses.
     */
    private static int comments() {
        synchronized (server) {
            return server.data().getAsJsonArray("comments").size();
        }
    }

    /** Job 103: ratings, content and two gallery photos reach comment/add; the order becomes reviewed. */
    @Test
    public void reviewWithTwoPhotosReachesTheServer() throws IOException {
        OrderCommentActivity activity = review();
        assertEquals("每日坚果礼盒", text(activity, R.id.goodsName_TextView));
        ((RatingBar) activity.findViewById(R.id.desc_RatingBar)).setRating(4);
        ((RatingBar) activity.findViewById(R.id.logistics_RatingBar)).setRating(5);
        ((RatingBar) activity.findViewById(R.id.service_RatingBar)).setRating(3);
        ((EditText) activity.findViewById(R.id.comment_EditText)).setText("好吃不贵");
        // The gallery route is used here. With five slots open both files fit, giving two photo
        // tiles plus the add tile, which is why the grid has 3 rows below.
        click(addTile(activity, 5).findViewById(R.id.pickPhoto_TextView));
        File first = photo(1200), second = photo(3400);
        assertTrue(pick(activity, first, second).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        assertEquals(3, grid(activity).size());
        // Counted before submitting, so the check below proves exactly one comment was added.
        int before = comments();
        click(activity.findViewById(R.id.submit_TextView));
        // The result is awaited by polling for the success toast, and only then are finish state
        // and order status checked.
        waitUntil(() -> "评论成功".equals(toast()));
        assertTrue(activity.isFinishing());
        // Once reviewed, order 4 moves from status 4 to 5, a status whose bar no longer offers 评价.
        assertEquals(5, status(4));
        JsonObject comment;
        synchronized (server) {
            JsonArray all = server.data().getAsJsonArray("comments");
            assertEquals(before + 1, all.size());
            // The newest entry is deep-copied inside the lock, so the assertions below work on a
            // snapshot after the lock is released.
            comment = all.get(all.size() - 1).getAsJsonObject().deepCopy();
        }
        assertEquals(4, comment.get("order_id").getAsInt());
        // 16 is the same PRODUCT_ID the details screen passes for order 4.
        assertEquals(16, comment.get("product_id").getAsInt());
        assertEquals("好吃不贵", comment.get("content").getAsString());
        assertEquals(4, comment.get("score_desc").getAsInt());
        assertEquals(5, comment.get("score_logistics").getAsInt());
        // The service rating bar is stored as score_attitude.
        assertEquals(3, comment.get("score_attitude").getAsInt());
        List<Long> sizes = new ArrayList<>();
        for (JsonElement f : comment.getAsJsonArray("files")) {
            sizes.add(f.getAsJsonObject().get("size").getAsLong());
        }
        // The upload order of the two files is not fixed by the test, so the sizes are sorted
        // (null means natural order) before comparing with 1200 and 3400.
        sizes.sort(null);
        assertEquals(List.of(1200L, 3400L), sizes);
    }

    /** Job 103: blank content shows its toast and sends nothing. */
    @Test
    public void emptyReviewToastsAndSendsNothing() {
        OrderCommentActivity activity = review();
        int before = comments();
        ((EditText) activity.findViewById(R.id.comment_EditText)).setText("   ");
        // Whitespace-only text counts as blank. The empty toast shows, the screen stays open,
        // nothing is stored and order 4 stays at status 4.
        click(activity.findViewById(R.id.submit_TextView));
        assertEquals("您还没有添加评论内容！", toast());
        assertFalse(activity.isFinishing());
        assertEquals(before, comments());
        assertEquals(4, status(4));
    }

    /** Job 103: without an ORDER_ID the screen says so and closes. */
    @Test
    public void missingOrderToastsAndCloses() {
        // Opened with no extras, so there is no ORDER_ID. The toast and finish are asserted
        // without waiting.
        OrderCommentActivity activity = open(OrderCommentActivity.class);
        assertEquals("不存在的订单", toast());
        assertTrue(activity.isFinishing());
    }

    /** Job 104: 取消 closes the popup; 拍照 and 相册 add photos up to five (no add tile then); × removes one. */
    @Test
    public void photosComeFromCameraAndGalleryUpToFive() throws IOException {
        OrderCommentActivity activity = review();
        // Cancel must close the popup without starting any activity, which the null next-started
        // check confirms.
        click(addTile(activity, 5).findViewById(R.id.cancel_TextView));
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        click(addTile(activity, 5).findViewById(R.id.takePhoto_TextView));
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture request must carry an EXTRA_OUTPUT uri. The result comes back with null
        // data, and the grid still gains one photo, giving 2 rows.
        assertNotNull(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(2, grid(activity).size());

        click(addTile(activity, 4).findViewById(R.id.pickPhoto_TextView));
        // Five files are offered with only four slots left. The grid ends at five photo tiles and
        // no add tile, so at most five photos are kept.
        pick(activity, photo(10), photo(20), photo(30), photo(40), photo(50));
        List<View> tiles = grid(activity);
        assertEquals(5, tiles.size());
        for (View tile : tiles) {
            assertNull(tile.findViewById(R.id.photoAdd_ImageView));
        }

        // Removing the first photo leaves four, so the add tile comes back as the fifth row and
        // the grid still has five rows.
        click(tiles.get(0).findViewById(R.id.sub_ImageView));
        tiles = grid(activity);
        assertEquals(5, tiles.size());
        assertNotNull(tiles.get(4).findViewById(R.id.photoAdd_ImageView));
    }
}
