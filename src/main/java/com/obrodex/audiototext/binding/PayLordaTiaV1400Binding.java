/*
 * Binds the same 39-slot pay layout as PayLordaTiaBinding but hands the views to VipPayBinding2: a
 * root ConstraintLayout found by tag, plus 38 views found by id. The public constructor gathers
 * the views with mapBindings. The private one casts them into the base constructor, keeps the root
 * in mboundView0 and schedules one pass. Nothing is bound to data, so the dirty flag is the only
 * state and each pass just clears it.
 */
package com.obrodex.audiototext.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.audiototext.R;

public class PayLordaTiaV1400Binding extends VipPayBinding2 {
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled only by the static block below, which maps each layout id to its slot in the bindings
     * array.
     */
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 38 and the order of the base-constructor arguments are the same as in
        // PayLordaTiaBinding, and slot 0 is left for the root.
        sViewsWithIds.put(R.id.ll_top, 1);
        sViewsWithIds.put(R.id.img_left_back, 2);
        sViewsWithIds.put(R.id.tv_text, 3);
        sViewsWithIds.put(R.id.appBarLayout, 4);
        sViewsWithIds.put(R.id.banner, 5);
        sViewsWithIds.put(R.id.ly_tips_vip, 6);
        sViewsWithIds.put(R.id.tv_tips_vip, 7);
        sViewsWithIds.put(R.id.divider_tips_vip, 8);
        sViewsWithIds.put(R.id.ly_tips_comment, 9);
        sViewsWithIds.put(R.id.tv_tips_comment, 10);
        sViewsWithIds.put(R.id.divider_tips_comment, 11);
        sViewsWithIds.put(R.id.recyclerView, 12);
        sViewsWithIds.put(R.id.layout1, 13);
        sViewsWithIds.put(R.id.layout_bottom, 14);
        sViewsWithIds.put(R.id.view_action, 15);
        sViewsWithIds.put(R.id.btn_pay_select_perpetual, 16);
        sViewsWithIds.put(R.id.tv_perpetual_title, 17);
        sViewsWithIds.put(R.id.tv_perpetual_price, 18);
        sViewsWithIds.put(R.id.tv_perpetual_pay_price, 19);
        sViewsWithIds.put(R.id.tv_perpetual_original_price, 20);
        sViewsWithIds.put(R.id.btn_pay_select_year, 21);
        sViewsWithIds.put(R.id.tv_year_title, 22);
        sViewsWithIds.put(R.id.tv_year_price, 23);
        sViewsWithIds.put(R.id.tv_year_pay_price, 24);
        sViewsWithIds.put(R.id.tv_year_original_price, 25);
        sViewsWithIds.put(R.id.btn_pay_month, 26);
        sViewsWithIds.put(R.id.tv_month_title, 27);
        sViewsWithIds.put(R.id.tv_month_price, 28);
        sViewsWithIds.put(R.id.tv_month_pay_price, 29);
        sViewsWithIds.put(R.id.tv_month_original_price, 30);
        sViewsWithIds.put(R.id.view_year_theme, 31);
        sViewsWithIds.put(R.id.tv_year_theme_title, 32);
        sViewsWithIds.put(R.id.tv_count_down, 33);
        sViewsWithIds.put(R.id.btn_pay_wx, 34);
        sViewsWithIds.put(R.id.btn_pay_ali, 35);
        sViewsWithIds.put(R.id.btn_open, 36);
        sViewsWithIds.put(R.id.tv_btn_pay_text, 37);
        sViewsWithIds.put(R.id.tv_every_day_prive, 38);
    }

    /**
     * The root view from slot 0, held here because the base constructor does not receive it.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Starts at all ones. The constructor's invalidateAll leaves it at 1 until the first
     * executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public PayLordaTiaV1400Binding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The size 39 must exceed the highest slot, 38, so every mapped view gets a place in the
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }

    private PayLordaTiaV1400Binding(androidx.databinding.DataBindingComponent bindingComponent,
                              android.view.View root,
                              Object[] bindings) {
        // Each argument is cast to the type that the base parameter at that position expects. The
        // order follows the parameters, not the slots: slot 36 (btn_open) is third and slot 35
        // (btn_pay_ali) is fourth. Swapping indices either throws ClassCastException here or hands
        // two same-typed views to the wrong fields. The 0 means no observed fields.
        super(bindingComponent, root, 0
                , (com.google.android.material.appbar.AppBarLayout) bindings[4]
                , (com.obrodex.audiototext.weight.banner.LbHomeBanner) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
                , (android.widget.LinearLayout) bindings[35]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[34]
                , (android.widget.FrameLayout) bindings[11]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.FrameLayout) bindings[13]
                , (com.lihang.ShadowLayout) bindings[14]
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[9]
                , (android.widget.RelativeLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[12]
                , (android.widget.TextView) bindings[37]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[38]
                , (android.widget.TextView) bindings[30]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[23]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[22]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[31]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag by which mapBindings found the root. setRootTag then records this binding
        // on the root view so it can be retrieved from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because nothing is bound selectively. The lock is shared with
            // hasPendingBindings and executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is true from construction until the first executeBindings, and again after
            // every invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here: the value is ignored and every id gets true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No view receives a bound value, so clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
