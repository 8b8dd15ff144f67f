/*
 * Binds a 39-slot pay layout for HomeBaseBinding: a root ConstraintLayout found by its tag, plus
 * 38 views found by id. Those views cover the top bar, banner, tip rows, list, three plan buttons
 * with their price texts, two pay buttons and the open button. The public constructor fills the
 * bindings array with mapBindings, and the private one casts each slot into the base constructor,
 * keeps the root and schedules a first pass. Nothing is bound to data, so the dirty flag is the
 * only state and executeBindings just clears it.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;

public class PayLordaTiaBinding extends HomeBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each put maps a view id to its slot in the bindings array. Slots run from 1 to 38,
        // leaving slot 0 for the root. A new view needs a new slot here, a larger size in the
        // public constructor and a matching argument in the private one.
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
     * The root view from slot 0, kept here because it is not one of the base constructor's
     * arguments.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    public PayLordaTiaBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 39 is one more than the highest slot, 38, so every mapped view has a place in
        // the array that mapBindings returns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private PayLordaTiaBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: slot 36
        // (btn_open) goes third as a ConstraintLayout, and slot 35 (btn_pay_ali) goes fourth as a
        // LinearLayout. A wrong index throws ClassCastException during construction, or silently
        // swaps two views of the same type. The 0 is the count of observed fields.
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
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root. setRootTag then stores this
        // binding on the root view so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets the single dirty bit under the lock that executeBindings and hasPendingBindings
        // also take, then schedules a pass.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view takes a bound value, so a pass only clears the flag, and hasPendingBindings then
        // reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
