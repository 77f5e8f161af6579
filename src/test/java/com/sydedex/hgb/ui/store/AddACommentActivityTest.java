/*
 * Tests the review screen reached from a received order. ShopSetup places, ships and receives an
 * order, so the order list offers 评价晒单. The first test checks the length rule, sets three stars by
 * touching the rating bar and publishes. It then reads the review back on the product page and
 * counts the filled star images. The second test opens the screen directly with the order's
 * extras, picks six photos and reads the comment list from the API to check that all six images
 * were posted.
 */
package com.sydedex.hgb.ui.store;

import static com.cyrevex.hgb.AppTestSupport.find;
import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.next;
import static com.cyrevex.hgb.AppTestSupport.only;
import static com.cyrevex.hgb.AppTestSupport.pickPhotos;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.network.RetrofitService;
import com.sydedex.hgb.ui.order.OrderListActivity;
import com.sydedex.hgb.ui.order.ShopSetup;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** 评价晒单 from a received order: text and stars go to the server, the order is done and the product shows the review. */
@RunWith(RobolectricTestRunner.class)
public class AddACommentActivityTest extends ServerTest {
    /**
     * Long enough to pass the length check, unlike 很好用; also used to find the published review on
     * the product page.
     */
    private static final String REVIEW = "手机很好用，物流也很快。";

    @Test
    public void reviewAReceivedOrder() {
        logIn(server, "13800000071");
        String seq = ShopSetup.order(1001, 100103, 1, ShopSetup.address());
        ShopSetup.ship(server, seq);
        // The order is shipped and then received before the list offers a review.
        ShopSetup.receive(seq);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("selectIndex", 0);
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // Page 0 of the order list's pager is read directly through its adapter.
        View all = ((FragmentPagerAdapter) ((ViewPager) orders.findViewById(R.id.vp)).getAdapter()).getItem(0).requireView();
        waitUntil("the order to review", () -> find(all, "评价晒单") != null);
        find(all, "评价晒单").performClick();
        AddACommentActivity comment = next(orders, AddACommentActivity.class);
        assertEquals("Apple iPhone 13", ((TextView) comment.findViewById(R.id.tv_order_good_name)).getText().toString());

        ((EditText) comment.findViewById(R.id.et_comment)).setText("很好用");
        comment.findViewById(R.id.tv_right).performClick();
        // Three characters are too short, so publishing is refused with a toast.
        assertEquals("评价内容过短", ShadowToast.getTextOfLatestToast());

        touchThirdStar(comment.findViewById(R.id.star_good));
        ((EditText) comment.findViewById(R.id.et_comment)).setText(REVIEW);
        comment.findViewById(R.id.tv_right).performClick();
        waitUntil("the review published", comment::isFinishing);
        assertEquals("发表成功", ShadowToast.getTextOfLatestToast());
        // The same list view is polled until the reviewed order shows as done.
        waitUntil("the order done", () -> shows(all, "已完成"));

        Intent product = new Intent(RuntimeEnvironment.getApplication(), GoodDetialActivity.class).putExtra("goodId", 1001);
        GoodDetialActivity good = Robolectric.buildActivity(GoodDetialActivity.class, product).setup().get();
        View page = only(good.getSupportFragmentManager().getFragments(), GoodsDetialFragment01.class).requireView();
        waitUntil("the review on the product", () -> find(page, REVIEW) != null);
        // The stars row is looked up in the parent of the review text, so it belongs to this
        // review's row.
        ViewGroup stars = (ViewGroup) ((View) find(page, REVIEW).getParent()).findViewById(R.id.ll_grand);
        int filled = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            // A star counts as filled when its drawable was created from the solid-star image.
            if (shadowOf(((ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.mipmap.wujiaoxing_shixing) filled++;
        }
        assertEquals(3, filled);
    }

    @Test
    public void sixPhotosAreAllPostedWithTheReview() throws Exception {
        logIn(server, "13800000072");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String seq = ShopSetup.order(1001, 100103, 1, ShopSetup.address());
        ShopSetup.ship(server, seq);
        ShopSetup.receive(seq);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddACommentActivity.class)
                .putExtra("goodTitle", "Apple iPhone 13").putExtra("sequenceNbr", seq);
        AddACommentActivity comment = Robolectric.buildActivity(AddACommentActivity.class, intent).setup().get();

        pickPhotos(comment, comment.findViewById(R.id.gv_pic), 6);
        ((EditText) comment.findViewById(R.id.et_comment)).setText(REVIEW);
        comment.findViewById(R.id.tv_right).performClick();
        waitUntil("the review published", comment::isFinishing);

        Map<String, Object> query = new HashMap<>();
        query.put("commodity_id", 1001);
        query.put("pageNum", 1);
        query.put("pageSize", 10);
        // Reads the first page of up to 10 of the product's comments and takes the first entry as
        // the new review; its images field is a JSON array string.
        String images = RetrofitService.getInstance().createShowApi().getCommentListByCommodityId(query)
                .blockingFirst().getData().get(0).getImages();
        assertEquals(6, new JSONArray(images).length());
    }

    /** A tap on the right half of the third star gives three stars. */
    private static void touchThirdStar(View bar) {
        float density = bar.getResources().getDisplayMetrics().density;
        // The star size and gap are taken as 24dp and 8dp rounded to whole pixels; at density 1
        // that is 24 and 8, so x = paddingLeft + 2*(24+8) + 18 = paddingLeft + 82, three quarters
        // of the way across the third star.
        float star = (int) (24 * density + 0.5f);
        float space = (int) (8 * density + 0.5f);
        float x = bar.getPaddingLeft() + 2 * (star + space) + star * 0.75f;
        // A down and an up at the same point, 10 ms apart, form a tap; y is half a star high, in
        // the middle of the row.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, star / 2, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, star / 2, 0));
        // Idling lets the bar handle the touch before the test moves on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
