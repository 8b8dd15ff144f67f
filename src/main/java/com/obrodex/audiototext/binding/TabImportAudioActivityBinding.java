/*
 * View binding for the tab_import_audio_activity layout: a ConstraintLayout root with two
 * ImageViews, a TextView and a plain View. Both inflate overloads end in bind. bind looks up each
 * child by id in a fixed order and either builds the binding or throws, naming the first id not
 * found. The fields are fixed at construction, and getRoot returns the root.
 */
package com.obrodex.audiototext.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class TabImportAudioActivityBinding implements ViewBinding {
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.ImageView ivRedPoint;

    @NonNull
    public final android.view.View selectIndicator;

    @NonNull
    public final android.widget.ImageView tabImageView;

    @NonNull
    public final android.widget.TextView tabTextView;

    private TabImportAudioActivityBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView1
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
    public static TabImportAudioActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabImportAudioActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent,
     boolean attachToParent) {
        // The parent is given to the inflater only so it can build the root's layout params;
        // attaching is done separately, and when attachToParent is true, parent must not be null.
        android.view.View root = inflater.inflate(R.layout.tab_import_audio_activity, parent, false);
        if (attachToParent) {
            parent.addView (root);
        }
        return bind(root);
    }

    @NonNull
    public static TabImportAudioActivityBinding bind(@NonNull android.view.View rootView1) {
        // id of the view being looked up, reported if it is missing
        int id;
        // Each break leaves the block with id holding the failed lookup, and lookups stop at the
        // first missing view, so later views are not checked.
        missingId: {
            id = R.id.iv_red_point;
            android.widget.ImageView ivRedPoint = rootView1.findViewById(id);
            if (ivRedPoint == null) {
                break missingId;
            }

            id = R.id.select_indicator;
            android.view.View selectIndicator = rootView1.findViewById(id);
            if (selectIndicator == null) {
                break missingId;
            }

            id = R.id.tab_image_view;
            android.widget.ImageView tabImageView = rootView1.findViewById(id);
            if (tabImageView == null) {
                break missingId;
            }

            id = R.id.tab_text_view;
            android.widget.TextView tabTextView = rootView1.findViewById(id);
            if (tabTextView == null) {
                break missingId;
            }

            // The cast needs the root to be a ConstraintLayout; any other root type throws
            // ClassCastException instead of the missing-view error.
            return new TabImportAudioActivityBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView1, ivRedPoint, selectIndicator, tabImageView, tabTextView);
        }
        // getResourceName gives the full package:type/entry name; for example, when tab_text_view
        // is absent, the message ends in id/tab_text_view.
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
