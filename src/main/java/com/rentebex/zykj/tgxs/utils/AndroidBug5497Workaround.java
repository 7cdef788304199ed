package com.rentebex.zykj.tgxs.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * In a full-screen window adjustResize does nothing, so the soft keyboard covers the input. This
 * resizes the content's child to the visible area and calls onResize whenever that area changes.
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(View content, Runnable onResize) {
        // Held in an array so the listener lambda can update it; 0 means no layout has been seen
        // yet.
        int[] lastHeight = {0};
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            View child = ((ViewGroup) content).getChildAt(0);
            if (child == null) {
                return;
            }
            Rect r = new Rect();
            child.getWindowVisibleDisplayFrame(r);
            int usable = r.bottom;
            // Global layout fires often, so work is done only when the visible bottom changes. The
            // requestLayout below then ends on this check.
            if (usable == lastHeight[0]) {
                return;
            }
            int total = child.getRootView().getHeight();
            // A difference of more than a quarter of the screen means the keyboard is showing.
            child.getLayoutParams().height = total - usable > total / 4 ? usable : ViewGroup.LayoutParams.MATCH_PARENT;
            child.requestLayout();
            // The first measurement only sets the baseline; onResize runs only for later changes.
            boolean first = lastHeight[0] == 0;
            lastHeight[0] = usable;
            if (!first) {
                onResize.run();
            }
        });
    }
}
