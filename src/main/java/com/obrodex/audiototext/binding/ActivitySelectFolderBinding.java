/*
 * Holds typed references to the views of the folder-selection screen so callers don't repeat
 * lookups. An instance comes either from inflate, which builds the layout and hands its root to
 * bind, or from bind on a root that is already inflated. bind resolves each required id under the
 * root and wraps the title bar view in its own TitleBarBinding2. It then either returns a binding
 * whose every field is set or throws at the first id it cannot find.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ActivitySelectFolderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnCreateFolder;

    @NonNull
    public final TextView btnMove;

    @NonNull
    public final View dividerBottomView;

    @NonNull
    public final LinearLayout layoutRecyclerViewEmpty;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TitleBarBinding2 titleBar;

    /**
     * Private, so instances come only from bind, which has already checked each argument for null;
     * the root must be the layout's LinearLayout because bind casts it before calling here.
     */
    private ActivitySelectFolderBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCreateFolder,
                                @NonNull TextView btnMove, @NonNull View dividerBottomView,
                                @NonNull LinearLayout layoutBottomView,
                                @NonNull LinearLayout layoutRecyclerViewEmpty,
                                @NonNull RecyclerView recyclerView, @NonNull TitleBarBinding2 titleBar) {
        this.rootView = rootView;
        this.btnCreateFolder = btnCreateFolder;
        this.btnMove = btnMove;
        this.dividerBottomView = dividerBottomView;
        this.layoutRecyclerViewEmpty = layoutRecyclerViewEmpty;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySelectFolderBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build layout params against, so the
        // root's XML layout attributes are not applied until the view is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectFolderBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params suited to that parent
        // without attaching, and the view is then added explicitly only when attachToParent asks
        // for it.
        View root = inflater.inflate(R.layout.activity_select_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectFolderBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the id of the first missing one is reported.
        int id;
        // A failed lookup breaks out of this labeled block to the throw below while id still holds
        // the id that failed; for example, if btn_move is absent, id equals R.id.btn_move and the
        // message names that resource.
        missingId:
        {
            id = R.id.btn_create_folder;
            TextView btnCreateFolder = rootView.findViewById(R.id.btn_create_folder);
            if (btnCreateFolder == null) {
                break missingId;
            }

            id = R.id.btn_move;
            TextView btnMove = rootView.findViewById(R.id.btn_move);
            if (btnMove == null) {
                break missingId;
            }

            id = R.id.divider_bottom_view;
            View dividerBottomView = rootView.findViewById(R.id.divider_bottom_view);
            if (dividerBottomView == null) {
                break missingId;
            }

            // layout_bottom_view is required as well, so a layout without it fails here even
            // though the steps above succeeded.
            id = R.id.layout_bottom_view;
            LinearLayout layoutBottomView = rootView.findViewById(R.id.layout_bottom_view);
            if (layoutBottomView == null) {
                break missingId;
            }

            id = R.id.layout_recycler_view_empty;
            LinearLayout layoutRecyclerViewEmpty = rootView.findViewById(R.id.layout_recycler_view_empty);
            if (layoutRecyclerViewEmpty == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            View titleBar = rootView.findViewById(R.id.title_bar);
            if (titleBar == null) {
                break missingId;
            }
            // The title bar view is bound through TitleBarBinding2.bind, so its children are
            // reached through a nested binding rather than a plain View.
            TitleBarBinding2 binding2 = TitleBarBinding2.bind(titleBar);

            // The cast assumes the layout's root is a LinearLayout; any other root type throws
            // ClassCastException here instead of the missing-view exception.
            return new ActivitySelectFolderBinding((LinearLayout) rootView, btnCreateFolder, btnMove,
                    dividerBottomView, layoutBottomView, layoutRecyclerViewEmpty, recyclerView,
                    binding2);
        }
        // getResourceName turns the numeric id into its full resource name, so the exception
        // message names the view rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
