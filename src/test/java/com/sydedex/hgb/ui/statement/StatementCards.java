package com.sydedex.hgb.ui.statement;

import static com.cyrevex.hgb.AppTestSupport.only;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sydedex.hgb.R;
import com.sydedex.hgb.ui.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import bottombarlib.bottombar.BottomBarLayout;

/** For the tests of the screens the statement tab's cards open: the tab, and its two order cards. */
public final class StatementCards {
    private StatementCards() {
    }

    /** The main screen on its statement tab (the page the sticky events pick); nothing started yet counts. */
    public static ActivityController<MainActivity> openStatementTab() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomBarLayout) main.get().findViewById(R.id.bbl_mian)).getBottomItem(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main.get()).clearNextStartedActivities();
        return main;
    }

    /** The current recycling order's card. */
    public static View recyclingCard(MainActivity main) {
        return page(main, RecyclingAccountFragment1.class).requireView();
    }

    /** The current credit-purchase order's card. */
    public static View mallCard(MainActivity main) {
        return page(main, StoreAccountFragment1.class).requireView();
    }

    private static <T extends androidx.fragment.app.Fragment> T page(MainActivity main, Class<T> type) {
        StatementFragment statement = only(main.getSupportFragmentManager().getFragments(), StatementFragment.class);
        return only(statement.getChildFragmentManager().getFragments(), type);
    }
}
