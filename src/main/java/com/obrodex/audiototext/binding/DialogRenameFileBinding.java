/*
 * Binds the rename-file dialog layout to typed view fields. inflate builds the view tree without
 * attaching it, adds it to the parent on request, and then hands the root to bind. bind looks up
 * every required child by id and throws if any is missing. Callers then use editText and tvWarning
 * for the name input and its message, and btnLeft, btnRight and btnClear for the actions.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obrodex.audiototext.weight.edittext.LbMaxLengthEditText;
import com.lordatia.audiototext.R;

public final class DialogRenameFileBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnClear;

    @NonNull
    public final TextView btnLeft;

    @NonNull
    public final TextView btnRight;

    @NonNull
    public final LbMaxLengthEditText editText;

    @NonNull
    public final TextView tvWarning;

    /**
     * Called only from bind after every lookup has succeeded, so each argument here is non-null.
     */
    private DialogRenameFileBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView btnClear, @NonNull TextView btnLeft, @NonNull TextView btnRight,
            @NonNull LinearLayout buttons, @NonNull LbMaxLengthEditText editText,
            @NonNull TextView title, @NonNull TextView tvWarning) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.btnLeft = btnLeft;
        this.btnRight = btnRight;
        this.editText = editText;
        this.tvWarning = tvWarning;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRenameFileBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent. The root therefore gets no layout params
        // from a container and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRenameFileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false even when attaching, so the returned View is the
        // layout's own root rather than the parent. Passing parent still lets that root's layout
        // params be generated from it.
        View root = inflater.inflate(R.layout.dialog_rename_file, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRenameFileBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the exception below if its view is missing.
        int id;
        missingId: {
            id = R.id.btn_clear;
            ImageView btnClear = rootView.findViewById(id);
            if (btnClear == null) {
                break missingId;
            }

            id = R.id.btn_left;
            TextView btnLeft = rootView.findViewById(id);
            if (btnLeft == null) {
                break missingId;
            }

            id = R.id.btn_right;
            TextView btnRight = rootView.findViewById(id);
            if (btnRight == null) {
                break missingId;
            }

            id = R.id.buttons;
            LinearLayout buttons = rootView.findViewById(id);
            if (buttons == null) {
                break missingId;
            }

            id = R.id.edit_text;
            LbMaxLengthEditText editText = rootView.findViewById(id);
            if (editText == null) {
                break missingId;
            }

            // This id comes from com.fenvavan.R rather than the app's R class, so that resource
            // must stay declared there for this to compile.
            id = com.fenvavan.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_warning;
            TextView tvWarning = rootView.findViewById(id);
            if (tvWarning == null) {
                break missingId;
            }

            // The cast requires the layout's outermost element to be a RelativeLayout; any other
            // root type fails here with ClassCastException.
            return new DialogRenameFileBinding((RelativeLayout) rootView, btnClear, btnLeft,
                    btnRight, buttons, editText, title, tvWarning);
        }
        // id still holds the last id tried, so the message names the first missing view. For
        // example, if the first five lookups succeed and title is absent, the title id is
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
