package com.base.core.tools;

/**
 * Guards against double taps: a click counts as a repeat when it comes within the interval of the
 * previous counted click (of the same view, for the id form).
 */
public class ClickUtil {

    private static final long INTERVAL = 500L;

    private static long lastClickTime;
    private static int lastViewId;

    /**
     * True when less than the interval has passed since the last click that was let through.
     */
    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /**
     * As isFastDoubleClick(), but a click on another view is never a repeat.
     */
    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        if (viewId == lastViewId && now - lastClickTime < INTERVAL) {
            return true;
        }
        lastViewId = viewId;
        lastClickTime = now;
        return false;
    }
}
