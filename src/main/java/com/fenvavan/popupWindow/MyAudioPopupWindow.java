/*
 * Builds an action popup with edit buttons (crop, add, mix and ivZhuanHuan) and two share buttons,
 * and anchors it beside a target view with a slide animation. One caller-supplied click listener
 * is attached to all six buttons, so it must tell them apart by the clicked view. showPopupWindow
 * picks above or below placement and creates the show and hide animations. dismiss then plays the
 * hide animation, and only that animation's end callback actually closes the window. onEdit and
 * onShare switch which button group is visible.
 */
package com.fenvavan.popupWindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.fenvavan.R;

public class MyAudioPopupWindow extends PopupWindow {
    private View mView;
    private Context mContext;
    private Animation showAnim;
    private Animation hideAnim;
    private int[] location = new int[2];
    private ImageView ivCrop;
    private ImageView ivAdd;
    private ImageView ivMix;
    private ImageView ivZhuanHuan;
    private ImageView ivShareQQ;
    private ImageView ivShareWeiXin;
    private LinearLayout llEdit;
    private LinearLayout llEdits;
    private RelativeLayout rlShare;

    public MyAudioPopupWindow(Context context, View.OnClickListener listener) {
        super(context);
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.my_audio_pop, null);
        llEdit = (LinearLayout) mView.findViewById(R.id.llEdit);
        llEdits = (LinearLayout) mView.findViewById(R.id.llEdits);
        ivCrop = (ImageView) mView.findViewById(R.id.ivCrop);
        ivAdd = (ImageView) mView.findViewById(R.id.ivAdd);
        ivMix = (ImageView) mView.findViewById(R.id.ivMix);
        ivZhuanHuan = (ImageView) mView.findViewById(R.id.ivZhuanHuan);
        ivCrop.setOnClickListener(listener);
        ivAdd.setOnClickListener(listener);
        ivMix.setOnClickListener(listener);
        ivZhuanHuan.setOnClickListener(listener);
        //分享

        ivShareQQ = (ImageView) mView.findViewById(R.id.ivShareQQ);
        ivShareWeiXin = (ImageView) mView.findViewById(R.id.ivShareWeiXin);
        ivShareQQ.setOnClickListener(listener);
        ivShareWeiXin.setOnClickListener(listener);
        rlShare = (RelativeLayout) mView.findViewById(R.id.rlShare);

        setContentView(mView);
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
    }

    /**
     * Offsets are fractions of the popup's own height: start 1 begins one full height below the
     * resting spot, and -1 begins one height above it; the horizontal position stays put. Each
     * animation lasts 300 ms and slows down towards its end.
     */
    private Animation createVerticalAnimation(float start, float end) {
        Animation anim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, start,
                Animation.RELATIVE_TO_SELF, end);
        anim.setDuration(300);
        anim.setInterpolator(new DecelerateInterpolator());
        return anim;
    }


    @Override
    public void dismiss() {
        // hideAnim is only set by showPopupWindow, so before the first show this closes the window
        // at once.
        if (hideAnim != null) {
            mView.startAnimation(hideAnim);
        } else {
            super.dismiss();
        }
    }

    public void onEdit() {
        llEdits.setVisibility(View.VISIBLE);
        rlShare.setVisibility(View.GONE);
    }

    public void onShare() {
        llEdits.setVisibility(View.GONE);
        rlShare.setVisibility(View.VISIBLE);
        llEdit.setBackgroundResource(R.drawable.share);
    }

    public void showPopupWindow(View targetView) {
        targetView.getLocationOnScreen(location);
        // Measures the content unconstrained to get its size before it is on screen; the offsets
        // below use these measured values.
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 获取 PopupWindow 的高度
        int popupHeight = mView.getMeasuredHeight();
        int popupWidth = mView.getMeasuredWidth();
        // Subtracting popupWidth and adding the target width lines up the right edges: a target at
        // x 900 that is 100 wide, with a 400-wide popup, gives x 600, so both end at 1000.
        int popX = targetView.getMeasuredWidth();
        // 获取目标控件在屏幕上的位置
        int targetY = location[1];
        // When the target's top edge is below screen y 600, the popup goes above it with a 20 px
        // gap and slides up into place; otherwise it drops down under the target and slides down
        // from above.
        if (targetY > 600) {
            showAnim = createVerticalAnimation(1, 0);
            hideAnim = createVerticalAnimation(0, 1);
            mView.startAnimation(showAnim);
            // 显示 PopupWindow 并指定父视图、x、y 坐标
            showAtLocation(targetView, Gravity.NO_GRAVITY, location[0] - popupWidth + popX, location[1] - popupHeight - 20);
        } else {
            showAnim = createVerticalAnimation(-1, 0);
            hideAnim = createVerticalAnimation(0, -1);
            mView.startAnimation(showAnim);
            showAsDropDown(targetView, -popupWidth + popX, 0);
        }
        // Set on every show because new animations are built each time; the qualified super call
        // is needed, since this.dismiss would only start the hide animation again.
        hideAnim.setAnimationListener(new AnimListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                MyAudioPopupWindow.super.dismiss();
            }
        });
    }

    /**
     * No-op AnimationListener, so subclasses override only the callbacks they need.
     */
    public class AnimListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
