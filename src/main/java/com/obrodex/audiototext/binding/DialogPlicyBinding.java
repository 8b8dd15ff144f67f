/*
 * Binds the dialog_plicy layout. inflate builds the view tree and hands it to bind, which finds
 * four TextViews by id in a fixed order and stops at the first missing one with a
 * NullPointerException naming its id. Three of them become public fields. The title view must be
 * present, but the constructor does not store it.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class DialogPlicyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView agreeView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView disAgreeView;

    /**
     * title is accepted but never assigned, so the view is checked during bind yet unreachable
     * through this binding.
     */
    private DialogPlicyBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreeView,
                               @NonNull TextView contentText, @NonNull TextView disAgreeView,
                               @NonNull TextView title) {
        this.rootView = rootView;
        this.agreeView = agreeView;
        this.contentText = contentText;
        this.disAgreeView = disAgreeView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPlicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPlicyBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand, so bind always sees the layout root.
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.dialog_plicy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPlicyBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        missingId: {
            // The field agreeView is filled from the id agreenView, and disAgreeView from
            // disAgreenView. When matching against the layout, search by the id, not the field
            // name.
            id = R.id.agreenView;
            TextView agreeView = rootView.findViewById(id);
            if (agreeView == null) {
                break missingId;
            }

            id = R.id.contentText;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.disAgreenView;
            TextView disAgreeView = rootView.findViewById(id);
            if (disAgreeView == null) {
                break missingId;
            }

            // This id comes from com.fenvavan.R, not the app's R. The title view in this layout
            // must carry that library's id, or binding fails here.
            id = com.fenvavan.R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new DialogPlicyBinding((RelativeLayout) rootView, agreeView, contentText,
                    disAgreeView, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
