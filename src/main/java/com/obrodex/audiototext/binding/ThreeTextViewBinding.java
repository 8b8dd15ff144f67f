package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenvavan.R;

public final class ThreeTextViewBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    private ThreeTextViewBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull TextView tv1,
        @NonNull TextView tv2,
        @NonNull TextView tv3) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout. Otherwise this throws a NullPointerException naming the
     * first missing of tv1, tv2, tv3.
     */
    @NonNull
    public static ThreeTextViewBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // The ID for tv1 comes from the com.fenvavan R class and the other two from the app's R
            // class. All three must resolve in the bound layout.
            id = R.id.tv1;
            TextView tv1 = rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = com.lordatia.audiototext.R.id.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = com.lordatia.audiototext.R.id.tv3;
            TextView tv3 = rootView.findViewById(id);
            if (tv3 == null) {
                break missingId;
            }

            return new ThreeTextViewBinding((ConstraintLayout) rootView, tv1, tv2, tv3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
