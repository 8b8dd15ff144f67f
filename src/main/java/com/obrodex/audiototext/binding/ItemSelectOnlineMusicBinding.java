/*
 * Binds one row of the item_select_online_music layout. inflate builds the view tree detached and
 * hands it to bind, which finds eight children by id in a fixed order. It throws a
 * NullPointerException naming the first id that is missing. Six children are kept as public
 * fields, and the two Guidelines are required but not stored. Only the three-argument inflate
 * exists, so every caller must give a parent, or null, and say whether to attach.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ItemSelectOnlineMusicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Filled from id btn_play. Several fields here differ from their ids: checkImage comes from
     * img_check, contentText from tv_content and titleText from tv_title.
     */
    @NonNull
    public final ImageView playButton;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final ImageView checkImage;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    /**
     * guideEnd and guideStart are accepted but never assigned. Only bind's checks depend on them.
     */
    private ItemSelectOnlineMusicBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageView playButton, @NonNull TextView emptyView,
                                         @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
                                         @NonNull ImageView checkImage, @NonNull ProgressBar progressBar,
                                         @NonNull TextView contentText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.playButton = playButton;
        this.emptyView = emptyView;
        this.checkImage = checkImage;
        this.progressBar = progressBar;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectOnlineMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and attaches by hand, so bind gets the row's own root while parent
        // still lets the inflater build LayoutParams. attachToParent true with a null parent
        // throws at addView.
        View root = inflater.inflate(R.layout.item_select_online_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSelectOnlineMusicBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the error below as soon as a required view is missing.
        int id;
        missingId: {
            id = R.id.btn_play;
            ImageView playButton = rootView.findViewById(id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.empty_view;
            TextView emptyView = rootView.findViewById(id);
            if (emptyView == null) {
                break missingId;
            }

            // Guidelines are looked up like any other child, so a layout without guide_end or
            // guide_start fails binding even though no field refers to them.
            id = R.id.guide_end;
            Guideline guideEnd = rootView.findViewById(id);
            if (guideEnd == null) {
                break missingId;
            }

            id = R.id.guide_start;
            Guideline guideStart = rootView.findViewById(id);
            if (guideStart == null) {
                break missingId;
            }

            id = R.id.img_check;
            ImageView checkImage = rootView.findViewById(id);
            if (checkImage == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException
            // after all lookups have passed.
            return new ItemSelectOnlineMusicBinding((ConstraintLayout) rootView, playButton,
                    emptyView, guideEnd, guideStart, checkImage, progressBar, contentText, titleText);
        }
        // id still holds the failing lookup's id. For example, a missing progress_bar reports the
        // name of R.id.progress_bar, and tv_content and tv_title are never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
