/*
 * Share-only variant of the anchored action popup: one caller-supplied listener receives clicks
 * from the two share buttons. showPopupWindow places the window beside a target view with a
 * slide-in animation. The window only truly closes when the hide animation ends, because dismiss
 * starts that animation and its end callback calls the superclass dismiss.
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

public class SharePopupWindow extends PopupWindow {
    private View mView;
    private Context mContext;
    private Animation showAnim;
    private Animation hideAnim;
    private int[] location = new int[2];
    private LinearLayout llEdit;
    private RelativeLayout rlShare;
    private ImageView ivShareQQ;
    private ImageView ivShareWeiXin;

    public SharePopupWindow(Context context, View.OnClickListener listener) {
        super(context);
        this.mContext = context;
        mView = LayoutInflater.from(context).inflate(R.layout.layout_share_pop, null);
        llEdit = (LinearLayout) mView.findViewById(R.id.llEdit);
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
     * Y offsets are fractions of the popup's own height, so 1 means one full height below the
     * resting spot and -1 one height above it; each animation runs 300 ms and slows as it ends.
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
        // Until showPopupWindow has run there is no hide animation, so the window closes
        // immediately.
        if (hideAnim != null) {
            mView.startAnimation(hideAnim);
        } else {
            super.dismiss();
        }
    }

    /**
     * Unlike MyAudioPopupWindow.onShare, nothing is hidden here; it only reveals rlShare and swaps
     * llEdit's background.
     */
    public void onShare() {

        rlShare.setVisibility(View.VISIBLE);
        llEdit.setBackgroundResource(R.drawable.share);
    }

    public void showPopupWindow(View targetView) {
        targetView.getLocationOnScreen(location);
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 获取 PopupWindow 的高度
        int popupHeight = mView.getMeasuredHeight();
        int popupWidth = mView.getMeasuredWidth();
        // Right edges line up: a target at x 900 that is 100 wide, with a 400-wide popup, gives x
        // 600, so both end at 1000.
        int popX = targetView.getMeasuredWidth();
        // 获取目标控件在屏幕上的位置
        int targetY = location[1];

        // A target whose top edge lies below screen y 600 gets the popup above it with a 20 px
        // gap, sliding up from beneath; otherwise the popup drops down under the target, sliding
        // down from above.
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

        // Re-attached on every show because both animations are rebuilt; SharePopupWindow.super is
        // used because this.dismiss would only restart the animation.
        hideAnim.setAnimationListener(new AnimListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                SharePopupWindow.super.dismiss();
            }
        });
    }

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
