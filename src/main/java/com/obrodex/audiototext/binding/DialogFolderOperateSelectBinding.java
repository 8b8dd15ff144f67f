/*
 * Binds the dialog_folder_operate_select layout, whose root is a LinearLayout, to a cancel row and
 * to delete and rename rows. inflate builds the tree and passes its root to bind. bind checks the
 * three ids in turn and throws NullPointerException naming the first one missing. Otherwise it
 * constructs the binding, so its fields are never null.
 */
package com.obrodex.audiototext.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class DialogFolderOperateSelectBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * btn_cancel is typed as a RelativeLayout and the other two rows as LinearLayout. The layout's
     * element types must match, or the assignment from findViewById fails with ClassCastException.
     */
    @NonNull
    public final android.widget.RelativeLayout btnCancel;

    @NonNull
    public final android.widget.LinearLayout btnDelete;

    @NonNull
    public final android.widget.LinearLayout btnRename;

    private DialogFolderOperateSelectBinding(@NonNull android.widget.LinearLayout rootView1
            , @NonNull android.widget.RelativeLayout btnCancel
            , @NonNull android.widget.LinearLayout btnDelete
            , @NonNull android.widget.LinearLayout btnRename
    ) {
        this.rootView = rootView1;
        this.btnCancel = btnCancel;
        this.btnDelete = btnDelete;
        this.btnRename = btnRename;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFolderOperateSelectBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFolderOperateSelectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent,
     boolean attachToParent) {
        // parent, when given, only supplies the root's layout params here; attaching happens
        // through addView, which needs parent to be non-null if attachToParent is true.
        android.view.View root = inflater.inflate(R.layout.dialog_folder_operate_select, parent, false);
        if (attachToParent) {
            parent.addView (root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFolderOperateSelectBinding bind(@NonNull android.view.View rootView1) {
        // id of the view being looked up, reported if it is missing
        int id;
        // Each break leaves the block with id naming the view that was just found absent.
        missingId: {
            id = R.id.btn_cancel;
            android.widget.RelativeLayout btnCancel = rootView1.findViewById(id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btn_delete;
            android.widget.LinearLayout btnDelete = rootView1.findViewById(id);
            if (btnDelete == null) {
                break missingId;
            }

            id = R.id.btn_rename;
            android.widget.LinearLayout btnRename = rootView1.findViewById(id);
            if (btnRename == null) {
                break missingId;
            }

            // The root passed to bind must be a LinearLayout, or this cast throws
            // ClassCastException after all three lookups succeed.
            return new DialogFolderOperateSelectBinding((android.widget.LinearLayout) rootView1, btnCancel, btnDelete, btnRename);
        }
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
