/*
 * Abstract data-binding base for a membership payment screen. It holds final references to a
 * banner, payment-method and plan-selection containers, tip rows, price and countdown labels, and
 * a content frame. A subclass calls the protected constructor with every view of the layout in one
 * fixed order. The constructor forwards the binding component, root and field count to
 * ViewDataBinding and keeps a subset of the views as fields. Every field is final and assigned
 * once during construction, so it can be read at any point after the subclass constructor returns.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.lihang.ShadowLayout;
import com.obrodex.audiototext.weight.banner.LbHomeBanner;

public abstract class VipPayBinding2 extends ViewDataBinding {
    @NonNull
    public final LbHomeBanner banner;

    @NonNull
    public final LinearLayout btnPayAli;

    @NonNull
    public final LinearLayout btnPayWx;

    @NonNull
    public final ConstraintLayout btnPayMonth;

    @NonNull
    public final FrameLayout dividerTipsComment;

    @NonNull
    public final ConstraintLayout btnOpen;

    @NonNull
    public final ConstraintLayout btnPaySelectPerpetual;

    @NonNull
    public final FrameLayout dividerTipsVip;

    @NonNull
    public final ConstraintLayout btnPaySelectYear;

    @NonNull
    public final ImageView ivBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout lyTipsComment;

    @NonNull
    public final RelativeLayout lyTipsVip;

    @NonNull
    public final TextView tvBtnPayText;

    @NonNull
    public final TextView tvCountDown;

    @NonNull
    public final TextView tvEveryDayPrive;

    @NonNull
    public final TextView tvMonthOriginalPrice;

    @NonNull
    public final TextView tvPerpetualOriginalPrice;

    @NonNull
    public final TextView tvYearOriginalPrice;

    /**
     * This parameter order is the contract with PayLordaTiaV1400Binding, which passes views by position.
     * Reordering or retyping a parameter here needs the same change at the call site, or a view
     * lands in the wrong field or fails its cast.
     */
    protected VipPayBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                             AppBarLayout appBarLayout, LbHomeBanner banner,
                             ConstraintLayout btnOpen, LinearLayout btnPayAli,
                             ConstraintLayout btnPayMonth, ConstraintLayout btnPaySelectPerpetual,
                             ConstraintLayout btnPaySelectYear, LinearLayout btnPayWx,
                             FrameLayout dividerTipsComment, FrameLayout dividerTipsVip, ImageView ivBack,
                             FrameLayout layout1, ShadowLayout layoutBottom, RelativeLayout llTop,
                             RelativeLayout lyTipsComment, RelativeLayout lyTipsVip,
                             RecyclerView recyclerView, TextView tvBtnPayText, TextView tvCountDown,
                             TextView tvEveryDayPrive, TextView tvMonthOriginalPrice,
                             TextView monthPayPrice, TextView monthPrice, TextView monthTitle,
                             TextView tvPerpetualOriginalPrice, TextView perpetualPayPrice,
                             TextView perpetualPrice, TextView perpetualTitle,
                             TextView tvText, TextView tipsCommentText,
                             TextView tipsVipText, TextView tvYearOriginalPrice,
                             TextView yearPayPrice, TextView yearPrice,
                             TextView yearThemeTitle, TextView yearTitle,
                             LinearLayout viewAction, LinearLayout viewYearTheme) {
        // The super call runs before the assignments below; views arrive already resolved, so this
        // constructor does no lookups of its own and only stores references.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.btnOpen = btnOpen;
        this.btnPayAli = btnPayAli;
        this.btnPayMonth = btnPayMonth;
        this.btnPaySelectPerpetual = btnPaySelectPerpetual;
        this.btnPaySelectYear = btnPaySelectYear;
        this.btnPayWx = btnPayWx;
        this.dividerTipsComment = dividerTipsComment;
        this.dividerTipsVip = dividerTipsVip;
        this.ivBack = ivBack;
        // The frame passed as layout1 is stored under the name contentLayout, so code reading the
        // binding must use contentLayout.
        this.contentLayout = layout1;
        this.lyTipsComment = lyTipsComment;
        this.lyTipsVip = lyTipsVip;
        this.recyclerView = recyclerView;
        this.tvBtnPayText = tvBtnPayText;
        this.tvCountDown = tvCountDown;
        this.tvEveryDayPrive = tvEveryDayPrive;
        this.tvMonthOriginalPrice = tvMonthOriginalPrice;
        this.tvPerpetualOriginalPrice = tvPerpetualOriginalPrice;
        this.tvYearOriginalPrice = tvYearOriginalPrice;
    }

    /**
     * Though declared after the constructor, this is still a final field assigned exactly once
     * there; Java allows a field declaration to follow the constructor that sets it.
     */
    @NonNull
    public final FrameLayout contentLayout;
}
