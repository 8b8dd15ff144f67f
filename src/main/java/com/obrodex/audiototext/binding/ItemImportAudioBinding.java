/*
 * Holds typed references to the views of the imported audio item: a play button, a seek bar, name,
 * size, time and play-time texts, and two divider lines. inflate creates the layout, and bind
 * resolves each required view by id in a fixed order. It builds the holder only when every lookup
 * succeeds; otherwise it throws with the resource name of the first missing view. The root
 * ConstraintLayout is exposed twice, through getRoot() and as rootLayout.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class ItemImportAudioBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnPlayer;

    @NonNull
    public final ConstraintLayout layoutPlay;

    /**
     * The same object as rootView, because bind uses the root itself here instead of a lookup.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvPlayDuration;

    @NonNull
    public final TextView tvPlayTime;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final View viewLine1;

    @NonNull
    public final View viewLine2;

    /**
     * Arguments arrive in bind's lookup order; the rootLayout argument is the root view itself.
     */
    private ItemImportAudioBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnPlayer,
            @NonNull ConstraintLayout layout1, @NonNull ConstraintLayout layoutPlay,
            @NonNull ConstraintLayout rootLayout, @NonNull SeekBar seekBar,
            @NonNull TextView tvDuration, @NonNull TextView tvName,
            @NonNull TextView tvPlayDuration, @NonNull TextView tvPlayTime,
            @NonNull TextView tvSize, @NonNull TextView tvTime,
            @NonNull View viewLine1, @NonNull View viewLine2) {
        this.rootView = rootView;
        this.btnPlayer = btnPlayer;
        this.layoutPlay = layoutPlay;
        this.rootLayout = rootLayout;
        this.seekBar = seekBar;
        this.tvName = tvName;
        this.tvPlayDuration = tvPlayDuration;
        this.tvPlayTime = tvPlayTime;
        this.tvSize = tvSize;
        this.tvTime = tvTime;
        this.viewLine1 = viewLine1;
        this.viewLine2 = viewLine2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemImportAudioBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent requires a non-null parent because parent.addView is called
        // directly. Inflating with false still takes layout parameters from the parent.
        View root = inflater.inflate(R.layout.item_import_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemImportAudioBinding bind(@NonNull View rootView) {
        // Each lookup breaks out to the exception below if its view is missing.
        int id;
        // Because the block is labeled, a break skips the constructor call and reaches the throw
        // with id set to the last id tried. Example: if tv_name is absent, btn_player through
        // tv_duration succeed, the break leaves id as R.id.tv_name, and the message ends with its
        // resource name.
        missingId: {
            id = R.id.btn_player;
            ImageView btnPlayer = rootView.findViewById(id);
            if (btnPlayer == null) {
                break missingId;
            }

            id = R.id.layout_1;
            ConstraintLayout layout1 = rootView.findViewById(id);
            if (layout1 == null) {
                break missingId;
            }

            id = R.id.layout_play;
            ConstraintLayout layoutPlay = rootView.findViewById(id);
            if (layoutPlay == null) {
                break missingId;
            }

            // No lookup is done for the root; the cast throws ClassCastException if the inflated
            // root is not a ConstraintLayout.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            id = R.id.seek_bar;
            SeekBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.tv_duration;
            TextView tvDuration = rootView.findViewById(id);
            if (tvDuration == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_play_duration;
            TextView tvPlayDuration = rootView.findViewById(id);
            if (tvPlayDuration == null) {
                break missingId;
            }

            id = R.id.tv_play_time;
            TextView tvPlayTime = rootView.findViewById(id);
            if (tvPlayTime == null) {
                break missingId;
            }

            // tv_size is resolved from com.fenvavan.R, so the id must remain declared in that R
            // class.
            id = com.fenvavan.R.id.tv_size;
            // A null result here reports the resource name resolved for com.fenvavan.R.id.tv_size.
            TextView tvSize = rootView.findViewById(id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = rootView.findViewById(id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.view_line1;
            View viewLine1 = rootView.findViewById(id);
            if (viewLine1 == null) {
                break missingId;
            }

            id = R.id.view_line2;
            View viewLine2 = rootView.findViewById(id);
            if (viewLine2 == null) {
                break missingId;
            }

            // Reached only after all twelve lookups succeed; rootView is passed both as the root
            // and as rootLayout.
            return new ItemImportAudioBinding((ConstraintLayout) rootView, btnPlayer, layout1,
                    layoutPlay, rootLayout, seekBar, tvDuration, tvName, tvPlayDuration,
                    tvPlayTime, tvSize, tvTime, viewLine1, viewLine2);
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource entry, in
        // place of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
