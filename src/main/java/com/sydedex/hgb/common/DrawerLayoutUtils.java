/*
 * Keeps a DrawerLayout from being opened by a swipe while still letting code open it.
 * setOpenLocked locks the drawer closed, unlocks gestures once it is open so the user can swipe it
 * shut, and locks it again when it closes.
 */
package com.sydedex.hgb.common;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerLayoutUtils {
    public static void setLockedScroll(DrawerLayout drawerLayout){
        //设置手势滑动无效
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }
    public static void setOpenLocked(DrawerLayout drawerLayout){
        setLockedScroll(drawerLayout);
        // Each call adds one more listener, so calling this twice on the same layout registers
        // two.
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }
            @Override
            public void onDrawerOpened(View drawerView) {
                //设置手势滑动有效
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
            @Override
            public void onDrawerClosed(View drawerView) {
                setLockedScroll(drawerLayout);
            }
            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }
}
