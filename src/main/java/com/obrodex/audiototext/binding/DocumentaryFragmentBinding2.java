/*
 * Declares the base binding type for the documentary fragment layout: it holds the views callers
 * reach directly and a nullable fragment reference, and leaves setFragment to a subclass. The
 * inflate methods build an instance from R.layout.fragment_documentary, which only succeeds when
 * the binding produced for that layout is a subclass of this type.
 */
package com.obrodex.audiototext.binding;

import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.lordatia.audiototext.R;
import com.lordatia.audiototext.ui.main.fragment.DocumentaryFragment;

public abstract class DocumentaryFragmentBinding2 extends ViewDataBinding {

    /**
     * Null until a subclass's setFragment writes it; getFragment returns it as is.
     */
    protected DocumentaryFragment mFragment;
    public final TextView titleText;
    public final ImageView backIcon;
    public final ImageView addIcon;
    public final ImageView moreIcon;
    public final ImageView playIcon;
    public final ImageView shareIcon;
    public final ImageView closeIcon;
    public final AppCompatImageView searchIcon;
    public final ConstraintLayout rootLayout;
    public final LinearLayout bottomLayout;
    public final RecyclerView recyclerView;
    public final TextView actionText;
    public final TextView hintText;
    public final TextView tipText;
    public final TextView countText;

    /**
     * localFieldCount is passed up unchanged and sets how many observables the subclass can
     * register.
     */
    protected DocumentaryFragmentBinding2(Object bindingComponent,
                                          View root, int localFieldCount, TextView titleText, ImageView backIcon,
                                          ImageView addIcon, ImageView moreIcon, LottieAnimationView loadingAnimation,
                                          ImageView playIcon, ImageView shareIcon, ImageView optionIcon,
                                          ImageView extraIcon, ImageView closeIcon, ImageView emptyIcon,
                                          AppCompatImageView searchIcon, ConstraintLayout rootLayout,
                                          LinearLayout bottomLayout, ConstraintLayout contentLayout,
                                          RecyclerView recyclerView, TextView actionText, RelativeLayout titleBar,
                                          TextView hintText, TextView tipText, TextView emptyText,
                                          TextView labelText, TextView nameText, TextView countText,
                                          TextView timeText) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.backIcon = backIcon;
        this.addIcon = addIcon;
        this.moreIcon = moreIcon;
        this.playIcon = playIcon;
        this.shareIcon = shareIcon;
        this.closeIcon = closeIcon;
        this.searchIcon = searchIcon;
        this.rootLayout = rootLayout;
        this.bottomLayout = bottomLayout;
        this.recyclerView = recyclerView;
        this.actionText = actionText;
        this.hintText = hintText;
        this.tipText = tipText;
        this.countText = countText;
    }

    public static DocumentaryFragmentBinding2 inflate(LayoutInflater inflater) {
        // Passes DataBindingUtil.getDefaultComponent(), which is null unless a default component
        // was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DocumentaryFragmentBinding2 inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and attachToParent false, so the root comes back unattached and
        // without parent layout params; the cast throws ClassCastException if the binding made for
        // the layout is not a DocumentaryFragmentBinding2.
        return (DocumentaryFragmentBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_documentary, null, false, component);
    }

    @Nullable
    public DocumentaryFragment getFragment() {
      return mFragment;
    }

    /**
     * Has no body here, so what a new fragment changes in the views depends on the subclass;
     * getFragment only sees it once the subclass writes mFragment.
     */
    public abstract void setFragment(DocumentaryFragment fragment);
}
