/*
 * Abstract data-binding base for the fragment_scenarios layout. It holds five RecyclerView lists,
 * a PayBanner and two AppCompatImageViews as final fields set once in the constructor. Its inflate
 * methods go through ViewDataBinding.inflateInternal, which returns the binding instance for that
 * layout id. The cast assumes that instance extends this class. There is no parent or attach
 * option, so the root comes back detached.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrodex.audiototext.weight.banner.PayBanner;
import com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout;
import com.lordatia.audiototext.R;

/**
 * 场景页
 */
public abstract class FragmentScenariosBinding extends ViewDataBinding {

    /**
     * The five list fields, the banner and the two images are assigned only by the constructor and
     * never change afterwards.
     */
    @NonNull

    public final RecyclerView scenarioList1;
    @NonNull
    public final PayBanner banner;
    @NonNull
    public final RecyclerView scenarioList2;
    @NonNull
    public final RecyclerView scenarioList3;
    @NonNull
    public final RecyclerView scenarioList4;

    @NonNull

    public final AppCompatImageView firstImage;

    @NonNull

    public final AppCompatImageView ivToolVip;

    @NonNull
    public final RecyclerView scenarioList5;

    /**
     * Maps parameters onto fields by position: secondImage is stored as ivToolVip and list1 to
     * list5 as scenarioList1 to scenarioList5. A subclass must pass its views in exactly this
     * order.
     */
    protected FragmentScenariosBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       PayBanner payBanner, LinearLayout content, ImageView image,
                                       AppCompatImageView firstImage, AppCompatImageView secondImage,
                                       LbOverScrollLayout scrollLayout, RecyclerView list1,
                                       RecyclerView list2, RecyclerView list3, RecyclerView list4, RecyclerView list5,
                                       RelativeLayout loginLayout, TextView loginText

    ) {
        // _localFieldCount tells ViewDataBinding how many observable variables the binding tracks,
        // so it must come from the subclass unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.banner = payBanner;
        this.firstImage = firstImage;
        this.ivToolVip = secondImage;
        this.scenarioList1 = list1;
        this.scenarioList2 = list2;
        this.scenarioList3 = list3;
        this.scenarioList4 = list4;
        this.scenarioList5 = list5;
    }

    /**
     * Uses DataBindingUtil.getDefaultComponent(), which is null unless an app-wide binding
     * component was set.
     */
    @NonNull
    public static FragmentScenariosBinding inflate(@NonNull LayoutInflater inflater) {
        return FragmentScenariosBinding.inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives androidx.databinding.DataBindingComponent instance as type Object.
     */
    @Deprecated
    @NonNull
    public static FragmentScenariosBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                                @Nullable Object component) {
        // Parent null and attach false: the returned root has no container layout params until
        // someone adds it to a view group.
        return (FragmentScenariosBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_scenarios, null, false, component);
    }

}
