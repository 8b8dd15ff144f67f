/*
 * Data-binding base for the dialog_retain_st layout. It holds the banner, the icon, the pay button
 * and the btnPayAli and btnPayWx rows, plus the tvH, tvM, tvS and tvMs text views. Instances come
 * from ViewDataBinding.inflateInternal, which inflates the layout and returns the binding that
 * matches it. Both inflate overloads route there, and the one-argument form supplies
 * DataBindingUtil's default component.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lordatia.audiototext.R;
import com.youth.banner.Banner;

public abstract class DialogRetainStBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView tvS;

    @NonNull
    public final ConstraintLayout btnPay;

    @NonNull
    public final AppCompatTextView tvMs;

    @NonNull
    public final LinearLayout btnPayAli;

    @NonNull
    public final LinearLayout btnPayWx;

    @NonNull
    public final AppCompatTextView tvM;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final Banner banner;

    @NonNull
    public final AppCompatTextView tvH;

    /**
     * Any subclass passes the binding component, root view and local field id on to
     * ViewDataBinding, along with every view in the layout; the ones declared as fields above are
     * stored here.
     */
    protected DialogRetainStBinding(@Nullable Object bindingComponent, @NonNull View root, int localFieldId
            , ImageView icon
            , ConstraintLayout btnPay
            , LinearLayout btnPayAli
            , LinearLayout btnPayWx
            , ConstraintLayout constraintLayout2
            , ImageView imageView2
            , ImageView imageView3
            , Banner banner
            , ConstraintLayout constraintLayout3
            , LinearLayout linearLayout1
            , LinearLayout linearLayout2
            , TextView textView1
            , TextView textView2
            , AppCompatTextView tvH
            , AppCompatTextView tvM
            , AppCompatTextView tvMs
            , AppCompatTextView textView3
            , AppCompatTextView textView4
            , AppCompatTextView tvS
            , TextView textView5
            , TextView textView6
    ) {
        super(bindingComponent, root, localFieldId);
        this.icon = icon;
        this.btnPay = btnPay;
        this.btnPayAli = btnPayAli;
        this.btnPayWx = btnPayWx;
        this.banner = banner;
        this.tvH = tvH;
        this.tvM = tvM;
        this.tvMs = tvMs;
        this.tvS = tvS;
    }

    @NonNull
    public static DialogRetainStBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Uses the app-wide default binding component from DataBindingUtil, which is null unless
        // one has been set.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static DialogRetainStBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToParent false, so the dialog root gets no layout
        // params from a container; the component is handed to the binding for use by its binding
        // adapters.
        return ViewDataBinding.<DialogRetainStBinding>inflateInternal(inflater, R.layout.dialog_retain_st, null, false, component);
    }
}
