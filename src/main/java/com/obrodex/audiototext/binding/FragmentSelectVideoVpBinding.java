/*
 * View binding for the select-video page layout. bind looks up four required views by id under a
 * given root, and throws naming the first one it cannot find. It keeps the root, the empty-state
 * layout and the RecyclerView as fields. Both inflate overloads create the layout from its
 * resource and hand the new root to bind.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class FragmentSelectVideoVpBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout emptyLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private, so instances come only from bind once all four lookups have succeeded.
     */
    private FragmentSelectVideoVpBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView ivPic, @NonNull ConstraintLayout emptyLayout,
            @NonNull RecyclerView recyclerView, @NonNull TextView tvNoData) {
        this.rootView = rootView;
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSelectVideoVpBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller places the returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSelectVideoVpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false still lets the inflater build layout params from it.
        // Attaching is then done by addView, which needs a non-null parent whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.fragment_select_video_vp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSelectVideoVpBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the exception below if its view is missing.
        int id;
        // id is set before each lookup, so after a break it holds the id that failed. For example,
        // if recycler_view is missing, both earlier lookups have passed, id is R.id.recycler_view,
        // and the message names that resource.
        missingId: {
            id = R.id.iv_pic;
            ImageView ivPic = rootView.findViewById(id);
            if (ivPic == null) {
                break missingId;
            }

            id = R.id.layout_recycler_view_empty;
            ConstraintLayout emptyLayout = rootView.findViewById(id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tv_no_data;
            TextView tvNoData = rootView.findViewById(id);
            if (tvNoData == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout; another root type fails here with
            // ClassCastException.
            return new FragmentSelectVideoVpBinding((ConstraintLayout) rootView, ivPic, emptyLayout,
                    recyclerView, tvNoData);
        }
        // getResourceName gives the full package:type/entry form of the missing id for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
