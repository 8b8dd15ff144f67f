/*
 * Binds a list-row layout for a language or country choice, exposing the flag image and the
 * country name text. inflate creates the row without attaching it, and bind resolves the three
 * required children by id. If one is absent, bind throws with the resource name of the first
 * missing child.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class LanguageCountryItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView ivFlag;

    @NonNull
    public final TextView tvCountryName;

    private LanguageCountryItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFlag,
            @NonNull ImageView ivSelect, @NonNull TextView tvCountryName) {
        this.rootView = rootView;
        this.ivFlag = ivFlag;
        this.tvCountryName = tvCountryName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LanguageCountryItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the row layout params suited to that
        // container while leaving attachment to the caller. Callers that add rows themselves pass
        // false.
        View root = inflater.inflate(R.layout.item_language_country_select_google, parent, false);
        // When true, parent must be non-null or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LanguageCountryItemBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the exception below if its view is missing.
        int id;
        missingId: {
            id = R.id.iv_flag;
            ImageView ivFlag = rootView.findViewById(id);
            if (ivFlag == null) {
                break missingId;
            }

            id = R.id.iv_select;
            ImageView ivSelect = rootView.findViewById(id);
            if (ivSelect == null) {
                break missingId;
            }

            id = R.id.tv_country_name;
            TextView tvCountryName = rootView.findViewById(id);
            if (tvCountryName == null) {
                break missingId;
            }

            // The row layout's root element must be a LinearLayout or this cast throws
            // ClassCastException.
            return new LanguageCountryItemBinding((LinearLayout) rootView, ivFlag, ivSelect,
                    tvCountryName);
        }
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message. For an id absent from the resources it throws Resources.NotFoundException
        // instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
