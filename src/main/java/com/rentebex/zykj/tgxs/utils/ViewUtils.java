package com.rentebex.zykj.tgxs.utils;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.recyclerview.widget.RecyclerView;

public class ViewUtils {
    private static final long CLICK_INTERVAL = 500;
    /**
     * Starts one interval back so the very first click is accepted even while elapsedRealtime is
     * still small.
     */
    private static long sLastClickTime = -CLICK_INTERVAL;

    /**
     * False when called again within 500 ms of the last accepted click.
     */
    public static boolean isNotRepeatClick() {
        long now = SystemClock.elapsedRealtime();
        // One mark for all views, so a click on one button also blocks another for 500 ms.
        if (now - sLastClickTime < CLICK_INTERVAL) {
            return false;
        }
        // Only accepted clicks move the mark; rejected ones don't extend the wait.
        sLastClickTime = now;
        return true;
    }

    /**
     * Endless "breathing" scale between from and to, each way taking duration ms.
     */
    public static void setViewScaleAnim(View view, float from, float to, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", from, to), PropertyValuesHolder.ofFloat("scaleY", from, to));
        loop(animator, duration);
    }

    /**
     * Endless up-and-down float by dy px from the view's place, each way taking duration ms.
     */
    public static void setViewTranslationAnim(View view, float dy, long duration) {
        // Starts at 0, not at the current translation, so a view already moved jumps back first.
        loop(ObjectAnimator.ofFloat(view, "translationY", 0, dy), duration);
    }

    private static void loop(ObjectAnimator animator, long duration) {
        animator.setDuration(duration);
        // With REVERSE the animation goes forward, then back, forever; one full cycle takes 2 ×
        // duration.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
    }

    /**
     * Endless turn around the point at pivot (fraction of the view's size, 0.5 = centre).
     */
    public static void setViewRotateAnim(View view, float pivot) {
        // A view Animation turns only the drawing; the view's bounds and touch area stay put.
        RotateAnimation rotate = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, pivot, Animation.RELATIVE_TO_SELF, pivot);
        // One turn every 3 s at an even speed.
        rotate.setDuration(3000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotate);
    }

    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        // Also true when the list can't scroll at all, e.g. when it is shorter than its viewport.
        return !recyclerView.canScrollVertically(1);
    }

    /**
     * Draws the view into a new width x height bitmap.
     */
    public static Bitmap getBitmapByView(View view, int width, int height) {
        // ARGB_8888 takes 4 bytes per pixel: 1080 x 1920 → 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The view must already be laid out; it draws at its current size, not at width and
        // height.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
