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

/**
 * Base binding for the VIP pay screen. The constructor receives every id'd view in a fixed order,
 * but only the fields declared in this class keep a reference.
 */
public abstract class VipPayBinding2 extends ViewDataBinding {
    @NonNull
    public final LbHomeBanner banner;

    @NonNull
    public final LinearLayout aliPayButton;

    @NonNull
    public final LinearLayout wxPayButton;

    @NonNull
    public final ConstraintLayout monthPayButton;

    @NonNull
    public final FrameLayout tipsCommentDivider;

    @NonNull
    public final ConstraintLayout openButton;

    @NonNull
    public final ConstraintLayout perpetualSelectButton;

    @NonNull
    public final FrameLayout tipsVipDivider;

    @NonNull
    public final ConstraintLayout yearSelectButton;

    @NonNull
    public final ImageView imgLeftBack;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RelativeLayout tipsCommentLayout;

    @NonNull
    public final RelativeLayout tipsVipLayout;

    @NonNull
    public final TextView payButtonText;

    @NonNull
    public final TextView countDownText;

    @NonNull
    public final TextView everyDayPriceText;

    @NonNull
    public final TextView monthOriginalPrice;

    @NonNull
    public final TextView perpetualOriginalPrice;

    @NonNull
    public final TextView yearOriginalPrice;

    /**
     * This parameter order is the contract with PayLordaTiaV1400Binding, which passes views by position.
     * Reordering or retyping a parameter here needs the same change at the call site, or a view
     * lands in the wrong field or fails its cast.
     */
    protected VipPayBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                             AppBarLayout appBarLayout, LbHomeBanner banner,
                             ConstraintLayout openButton, LinearLayout aliPayButton,
                             ConstraintLayout monthPayButton, ConstraintLayout perpetualSelectButton,
                             ConstraintLayout yearSelectButton, LinearLayout wxPayButton,
                             FrameLayout tipsCommentDivider, FrameLayout tipsVipDivider, ImageView imgLeftBack,
                             FrameLayout layout1, ShadowLayout layoutBottom, RelativeLayout llTop,
                             RelativeLayout tipsCommentLayout, RelativeLayout tipsVipLayout,
                             RecyclerView recyclerView, TextView payButtonText, TextView countDownText,
                             TextView everyDayPriceText, TextView monthOriginalPrice,
                             TextView monthPayPrice, TextView monthPrice, TextView monthTitle,
                             TextView perpetualOriginalPrice, TextView perpetualPayPrice,
                             TextView perpetualPrice, TextView perpetualTitle,
                             TextView tvText, TextView tipsCommentText,
                             TextView tipsVipText, TextView yearOriginalPrice,
                             TextView yearPayPrice, TextView yearPrice,
                             TextView yearThemeTitle, TextView yearTitle,
                             LinearLayout viewAction, LinearLayout viewYearTheme) {
        // The superclass is constructed before any field is set, so it never sees these views.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = banner;
        this.openButton = openButton;
        this.aliPayButton = aliPayButton;
        this.monthPayButton = monthPayButton;
        this.perpetualSelectButton = perpetualSelectButton;
        this.yearSelectButton = yearSelectButton;
        this.wxPayButton = wxPayButton;
        this.tipsCommentDivider = tipsCommentDivider;
        this.tipsVipDivider = tipsVipDivider;
        this.imgLeftBack = imgLeftBack;
        // The layout1 parameter is stored as contentLayout, which is declared after the
        // constructor. Being final, it must be assigned exactly once here.
        this.contentLayout = layout1;
        this.tipsCommentLayout = tipsCommentLayout;
        this.tipsVipLayout = tipsVipLayout;
        this.recyclerView = recyclerView;
        this.payButtonText = payButtonText;
        this.countDownText = countDownText;
        this.everyDayPriceText = everyDayPriceText;
        this.monthOriginalPrice = monthOriginalPrice;
        this.perpetualOriginalPrice = perpetualOriginalPrice;
        this.yearOriginalPrice = yearOriginalPrice;
    }

    @NonNull
    public final FrameLayout contentLayout;
}
