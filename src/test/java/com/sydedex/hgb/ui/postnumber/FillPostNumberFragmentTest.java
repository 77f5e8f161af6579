/*
 * Checks the post-number screen as the statement tab starts it. After an order is placed the card
 * reads 待邮寄, and tapping 去邮寄 starts an activity. The bundle_data extra from that start is
 * re-wrapped in a ContainerActivity intent that names FillPostNumberFragment. The fragment's
 * question list must then show 外观成色, and confirming that question's dialog must put 全新未拆封 into the
 * list.
 */
package com.sydedex.hgb.ui.postnumber;

import static com.cyrevex.hgb.AppTestSupport.logIn;
import static com.cyrevex.hgb.AppTestSupport.shows;
import static com.cyrevex.hgb.AppTestSupport.waitUntil;
import static com.sydedex.hgb.view.activity.RecyclingSteps.dialogWith;
import static com.sydedex.hgb.view.activity.RecyclingSteps.evaluateIphone13;
import static com.sydedex.hgb.view.activity.RecyclingSteps.ordinaryOrder;
import static com.sydedex.hgb.view.activity.RecyclingSteps.tap;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.base.core.base.ContainerActivity;
import com.cyrevex.hgb.ServerTest;
import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.main.MainActivity;
import com.sydedex.hgb.ui.statement.StatementCards;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 填写快递单号 as the statement controllers open it (goPost): the order's device questions, with the answers picked. */
@RunWith(RobolectricTestRunner.class)
public class FillPostNumberFragmentTest extends ServerTest {
    @Test
    public void listsTheQuestionsWithTheirAnswers() {
        logIn(server, "13800000772");
        evaluateIphone13();
        ordinaryOrder();
        ActivityController<MainActivity> main = StatementCards.openStatementTab();
        View card = StatementCards.recyclingCard(main.get());
        waitUntil("the order", () -> shows(card, "待邮寄"));
        // The intent read right after this tap is the one the tap started; only its bundle is
        // reused, not its target.
        tap(card, "去邮寄");
        // The order's bundle (MODELINFO), handed to the fragment as AccountController.goPost hands it.
        Intent post = new Intent(main.get(), ContainerActivity.class)
                .putExtra("fragment", FillPostNumberFragment.class.getCanonicalName())
                .putExtra("bundle", shadowOf(main.get()).getNextStartedActivity().getBundleExtra("bundle_data"));
        // setup() takes the container through create, start and resume, so its layout and the
        // fragment's list exist before rcv_mobile is looked up.
        View questions = Robolectric.buildActivity(ContainerActivity.class, post).setup().get().findViewById(R.id.rcv_mobile);
        waitUntil("the questions", () -> shows(questions, "外观成色"));
        tap(questions, "外观成色");
        // The dialog is confirmed without picking anything in this test, and the question's row is
        // then expected to read 全新未拆封.
        tap(dialogWith("外观成色"), "确定");
        assertTrue(shows(questions, "全新未拆封"));
    }
}
