/*
 * Starts an endless up-and-down motion on a view. It moves 15 pixels down from the view's current
 * vertical offset over 1000 ms, then runs back in reverse, giving a 2-second cycle that repeats
 * with no end of its own.
 */
package com.obrodex.audiototext.ui.filemanager;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 弹跳动画辅助类
 */
public class BounceAnimationHelper {

    public static void startBounceAnimation(View view) {
        float initialX = view.getTranslationX();
        float initialY = view.getTranslationY();
        float bounceHeight = 15f;
        
        TranslateAnimation animation = new TranslateAnimation(
                initialX, initialX,
                initialY, initialY + bounceHeight
        );
        
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        
        view.startAnimation(animation);
    }
}
