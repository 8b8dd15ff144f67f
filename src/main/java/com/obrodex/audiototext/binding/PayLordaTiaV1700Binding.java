/*
 * Binds a 41-slot pay layout to MainHomeBinding: a root ConstraintLayout found by tag, plus 40
 * views found by id. Compared with PayLordaTiaBinding, it adds textView5 and
 * tv_count_down_discount_price and casts view_action as a ConstraintLayout, so the slots after 30
 * shift. The public constructor gathers the views with mapBindings. The private one casts them
 * into the base constructor, keeps the root and schedules one pass. Nothing is bound to data, so
 * the dirty flag is the only state and each pass just clears it.
 */
package com.obrodex.audiototext.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PayLordaTiaV1700Binding extends MainHomeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;

    /**
     * Maps layout ids to slots in the bindings array, and is read only by mapBindings in the
     * public constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray VIEW_IDS = new android.util.SparseIntArray();

    static {
        VIEW_IDS.put(com.lordatia.audiototext.R.id.ll_top, 1);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.img_left_back, 2);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_text, 3);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.appBarLayout, 4);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.banner, 5);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.ly_tips_vip, 6);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_tips_vip, 7);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.divider_tips_vip, 8);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.ly_tips_comment, 9);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_tips_comment, 10);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.divider_tips_comment, 11);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.recyclerView, 12);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.layout1, 13);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.layout_bottom, 14);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.view_action, 15);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.btn_pay_select_perpetual, 16);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_perpetual_title, 17);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_perpetual_price, 18);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_perpetual_pay_price, 19);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_perpetual_original_price, 20);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.btn_pay_select_year, 21);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_year_title, 22);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_year_price, 23);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_year_pay_price, 24);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_year_original_price, 25);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.btn_pay_month, 26);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_month_title, 27);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_month_price, 28);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_month_pay_price, 29);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_month_original_price, 30);
        // textView5 takes slot 31, pushing view_year_theme to 32, and tv_count_down_discount_price
        // takes slot 35. As a result, btn_pay_wx, btn_pay_ali and btn_open end at 36, 37 and 38,
        // where PayLordaTiaBinding has 34, 35 and 36.
        VIEW_IDS.put(com.lordatia.audiototext.R.id.textView5, 31);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.view_year_theme, 32);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_year_theme_title, 33);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_count_down, 34);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_count_down_discount_price, 35);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.btn_pay_wx, 36);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.btn_pay_ali, 37);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.btn_open, 38);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_btn_pay_text, 39);
        VIEW_IDS.put(com.lordatia.audiototext.R.id.tv_every_day_prive, 40);
    }
    /**
     * The root view from slot 0, kept here because it is not among the base constructor's
     * arguments.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PayLordaTiaV1700Binding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 41 is one more than the highest slot, 40 (tv_every_day_prive), and slot 0 is
        // left for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, INCLUDES, VIEW_IDS));
    }
    private PayLordaTiaV1700Binding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameters, not slot order. After the
        // RecyclerView come textView5 (31), tv_btn_pay_text (39), tv_count_down (34),
        // tv_count_down_discount_price (35) and tv_every_day_prive (40). Every index must point at
        // a view of the cast type, or construction throws ClassCastException, while two views of
        // the same type can be swapped with no error. The 0 means no observed fields.
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (com.obrodex.audiototext.weight.banner.LbHomeBanner) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[37]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[13]
            , (com.lihang.ShadowLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[40]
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
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[22]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[32]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root. setRootTag then records this
        // binding on the root view so it can be read back from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set, so the scheduled first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the single bit under the lock shared with hasPendingBindings and
                // executeBindings, then schedules a pass.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are held: the value is dropped and every id is reported as set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view gets a bound value, so the pass only clears the flag, and hasPendingBindings
            // then reports false.
            mDirtyFlags = 0;
        }
    }
    /**
     * Declared last, yet initialized before the constructor body runs, so the 0x1 from
     * invalidateAll in the constructor is the value that remains.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
