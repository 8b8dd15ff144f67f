/*
 * Declares the data-binding base for the fragment_user_v120 layout: final references to its
 * containers, title, subtitle and nickname texts, avatar and profile images, two gradient text
 * views and a list, plus a view-model slot. Subclasses supply setViewModel and setFragment, while
 * getViewModel returns whatever the protected viewModel field currently holds. Instances come from
 * inflate, which routes through ViewDataBinding.inflateInternal. It passes the default binding
 * component, so the data-binding runtime picks the concrete subclass for the layout.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.obrodex.audiototext.ui.main.fragment.LbUserViewModel;
import com.obrodex.audiototext.v120.ui.UserFragmentV120;
import com.obrodex.audiototext.v120.view.GradientColorTextView;
import com.obrodex.audiototext.weight.scrollview.LbOverScrollLayout;
import com.lordatia.audiototext.R;

public abstract class FragmentUserBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout layoutContainer;
    @NonNull
    public final LinearLayout layoutTop;
    @NonNull
    public final LinearLayout layoutMiddle;
    @NonNull
    public final LinearLayout layoutBottom;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final LinearLayout layoutExtra;
    @NonNull
    public final ImageView imgAvatar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView textSubtitle;
    @NonNull
    public final TextView textNickname;
    @NonNull
    public final GradientColorTextView textGradientTop;
    @NonNull
    public final GradientColorTextView textGradientBottom;
    @NonNull
    public final ShapeableImageView imgProfile;

    /**
     * Has no initializer, so it starts null and getViewModel can return null until a subclass
     * assigns it.
     */
    protected LbUserViewModel viewModel;

    protected FragmentUserBinding(
        Object bindingComponent,
        View root,
        int localFieldCount,
        LinearLayout layoutContainer,
        LinearLayout layoutTop,
        LinearLayout layoutMiddle,
        LinearLayout layoutBottom,
        TextView textTitle,
        LinearLayout layoutExtra,
        ImageView imgAvatar,
        ImageView imgExtra,
        LbOverScrollLayout overScrollLayout,
        RecyclerView recyclerView,
        TextView textSubtitle,
        TextView textNickname,
        GradientColorTextView textGradientTop,
        GradientColorTextView textGradientBottom,
        ShapeableImageView imgProfile
    ) {
        // The base class receives the binding component, root and localFieldCount before the view
        // references are stored, and they stay fixed afterwards.
        super(bindingComponent, root, localFieldCount);
        this.layoutContainer = layoutContainer;
        this.layoutTop = layoutTop;
        this.layoutMiddle = layoutMiddle;
        this.layoutBottom = layoutBottom;
        this.textTitle = textTitle;
        this.layoutExtra = layoutExtra;
        this.imgAvatar = imgAvatar;
        this.recyclerView = recyclerView;
        this.textSubtitle = textSubtitle;
        this.textNickname = textNickname;
        this.textGradientTop = textGradientTop;
        this.textGradientBottom = textGradientBottom;
        this.imgProfile = imgProfile;
    }

    @Nullable
    public LbUserViewModel getViewModel() {
      return viewModel;
    }

    /**
     * Declared without a body, so whether the model is stored in viewModel is decided by the
     * subclass; getViewModel only reflects what the subclass assigns.
     */
    public abstract void setViewModel(@Nullable LbUserViewModel viewModel);

    public abstract void setFragment(@Nullable UserFragmentV120 fragment);

    @NonNull
    public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the process-wide default component, which is null unless
        // DataBindingUtil.setDefaultComponent was called.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUserBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable Object component
    ) {
        // Inflates fragment_user_v120 with a null parent and without attaching, and the
        // data-binding runtime builds the binding for that layout using the given component.
        return ViewDataBinding.<FragmentUserBinding>inflateInternal(
            inflater, R.layout.fragment_user_v120, null, false, component
        );
    }
}
