/*
 * Binds the dialog_edit_gender layout, a LinearLayout root holding cancel, man and woman
 * TextViews, to typed fields. inflate builds the tree and hands it to bind, which looks up each
 * TextView by id and throws if any is absent. The private constructor runs only after all three
 * are found.
 */
package com.obrodex.audiototext.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class DialogEditGenderBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.TextView tvCancel;

    @NonNull
    public final android.widget.TextView tvMan;

    @NonNull
    public final android.widget.TextView tvWoman;

    private DialogEditGenderBinding(@NonNull android.widget.LinearLayout rootView1
            , @NonNull android.widget.TextView tvCancel
            , @NonNull android.widget.TextView tvMan
            , @NonNull android.widget.TextView tvWoman
    ) {
        this.rootView = rootView1;
        this.tvCancel = tvCancel;
        this.tvMan = tvMan;
        this.tvWoman = tvWoman;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditGenderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditGenderBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent,
     boolean attachToParent) {
        // Inflated detached: parent, if given, only shapes the root's layout params. The addView
        // below does the attaching, and it needs a non-null parent.
        android.view.View root = inflater.inflate(R.layout.dialog_edit_gender, parent, false);
        if (attachToParent) {
            parent.addView (root);
        }
        return bind(root);
    }

    /**
     * Lookup order is tv_cancel, tv_man, tv_woman, and the first missing one is named in the
     * exception. A root that is not a LinearLayout fails at the cast before the constructor runs.
     */
    @NonNull
    public static DialogEditGenderBinding bind(@NonNull android.view.View rootView1) {
        // id of the view being looked up, reported if it is missing
        int id;
        missingId: {
            id = R.id.tv_cancel;
            android.widget.TextView tvCancel = rootView1.findViewById(id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_man;
            android.widget.TextView tvMan = rootView1.findViewById(id);
            if (tvMan == null) {
                break missingId;
            }

            id = R.id.tv_woman;
            android.widget.TextView tvWoman = rootView1.findViewById(id);
            if (tvWoman == null) {
                break missingId;
            }

            return new DialogEditGenderBinding((android.widget.LinearLayout) rootView1, tvCancel, tvMan, tvWoman);
        }
        // When control reaches here, id holds the failed lookup, so its resource name appears in
        // the message.
        String missingId = rootView1.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
