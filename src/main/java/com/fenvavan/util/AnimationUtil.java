/*
 * Both show and dismiss run one 200 ms ValueAnimator that rewrites the view's layout-params height
 * on every frame. show makes the view visible before it starts, while dismiss hides the view only
 * when the animation ends. The shared isAnimator flag goes false at start and back to true in
 * onAnimationEnd, just before the optional listener is called, so callers can read it to know
 * whether an animation is running.
 */
package com.fenvavan.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * Unfolds a panel from height 0 to its measured height (show) and folds it back to GONE (dismiss).
 * isAnimator is true while no animation runs; the listener hears each animation's end.
 */
public class AnimationUtil {

    public interface AnimationComplete {
        void animationComplete();
    }

    private static final long DURATION = 200;

    public boolean isAnimator = true;
    private AnimationComplete animationComplete;

    public void setAnimationComplete(AnimationComplete animationComplete) {
        this.animationComplete = animationComplete;
    }

    public void show(View view, int height) {
        view.setVisibility(View.VISIBLE);
        // The view is made visible first so that the growing height is laid out; a target of 240
        // grows from 0 to 240 px over 200 ms.
        animate(view, 0, height, false);
    }

    public void dismiss(View view, int height) {
        animate(view, height, 0, true);
    }

    private void animate(View view, int from, int to, boolean goneAtEnd) {
        isAnimator = false;
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(DURATION);
        animator.addUpdateListener(a -> {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // A view not yet attached to a parent may have no layout params, so such frames are
            // skipped and the height stays as it was.
            if (lp != null) {
                lp.height = (int) a.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (goneAtEnd) {
                    view.setVisibility(View.GONE);
                }
                // The flag is reset before the callback, so the listener already sees isAnimator
                // as true and can start the next fold from inside animationComplete.
                isAnimator = true;
                if (animationComplete != null) {
                    animationComplete.animationComplete();
                }
            }
        });
        animator.start();
    }
}
