/*
 * View binding for the tab_video_select_layout layout, with the same four child ids and field
 * types as TabImportAudioActivityBinding. inflate delegates to bind. bind finds iv_red_point,
 * select_indicator, tab_image_view and tab_text_view in that order. It returns a binding over them
 * or throws a NullPointerException naming the first one missing.
 */
package com.obrodex.audiototext.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class TabVideoSelectLayoutBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    /**
     * bind has already checked each of these views for null, so readers of the public fields need
     * no null checks.
     */
    @NonNull
    public final android.widget.ImageView ivRedPoint;

    @NonNull
    public final android.view.View selectIndicator;

    @NonNull
    public final android.widget.ImageView tabImageView;

    @NonNull
    public final android.widget.TextView tabTextView;

    private TabVideoSelectLayoutBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView1
            , @NonNull android.widget.ImageView ivRedPoint
            , @NonNull android.view.View selectIndicator
            , @NonNull android.widget.ImageView tabImageView
            , @NonNull android.widget.TextView tabTextView
    ) {
        this.rootView = rootView1;
        this.ivRedPoint = ivRedPoint;
        this.selectIndicator = selectIndicator;
        this.tabImageView = tabImageView;
        this.tabTextView = tabTextView;
    }

    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabVideoSelectLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // This is the same as passing a null parent without attaching, so the caller must add
        // getRoot to a parent itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabVideoSelectLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent,
     boolean attachToParent) {
        // Inflating against the parent with attach set to false gives the root parent-specific
        // layout params, while the addView below is deferred.
        android.view.View root = inflater.inflate(com.lordatia.audiototext.R.layout.tab_video_select_layout, parent, false);
        if (attachToParent) {
            // This runs only when attachToParent is true, so a null parent here throws.
            parent.addView (root);
        }
        return bind(root);
    }

    @NonNull
    public static TabVideoSelectLayoutBinding bind(@NonNull android.view.View rootView1) {
        // id of the view being looked up, reported if it is missing
        int id;
        // Each failed lookup breaks out of this labeled block to the throw below, skipping
        // construction.
        missingId: {
            id = com.lordatia.audiototext.R.id.iv_red_point;
            android.widget.ImageView ivRedPoint = rootView1.findViewById(id);
            if (ivRedPoint == null) {
                break missingId;
            }

            id = com.lordatia.audiototext.R.id.select_indicator;
            android.view.View selectIndicator = rootView1.findViewById(id);
            if (selectIndicator == null) {
                break missingId;
            }

            id = com.lordatia.audiototext.R.id.tab_image_view;
            android.widget.ImageView tabImageView = rootView1.findViewById(id);
            if (tabImageView == null) {
                break missingId;
            }

            id = com.lordatia.audiototext.R.id.tab_text_view;
            android.widget.TextView tabTextView = rootView1.findViewById(id);
            if (tabTextView == null) {
                break missingId;
            }

            // rootView1 itself becomes rootView, so getRoot returns the very view that was passed
            // in.
            return new TabVideoSelectLayoutBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView1, ivRedPoint, selectIndicator, tabImageView, tabTextView);
        }
        // Reports the id of the lookup that broke out; for example, if select_indicator is absent,
        // only the first two lookups ran and tab_image_view was never tried.
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
