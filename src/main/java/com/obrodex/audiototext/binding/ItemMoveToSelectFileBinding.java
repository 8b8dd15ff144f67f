/*
 * Holds typed references to the views of the move-to-select file item. inflate creates the layout
 * and passes it to bind. bind checks a player button, a bottom layout, a red-point icon and four
 * text views, and throws with the resource name of the first view it cannot find. The root and the
 * four text views become fields, with the text fields named without the tv prefix of their ids.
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

import com.lordatia.audiototext.R;

public final class ItemMoveToSelectFileBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Holds the view with id tv_create_time; duringTime, fileName and fileSize likewise map to
     * tv_during_time, tv_file_name and tv_file_size.
     */
    @NonNull
    public final TextView createTime;

    @NonNull
    public final TextView duringTime;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final TextView fileSize;

    /**
     * Arguments arrive in bind's lookup order; the four tv-prefixed parameters become the public
     * text fields.
     */
    private ItemMoveToSelectFileBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnPlayer,
                                @NonNull LinearLayout buttomLayout, @NonNull ImageView ivRedPoint,
                                @NonNull TextView tvCreateTime, @NonNull TextView tvDuringTime,
                                @NonNull TextView tvFileName, @NonNull TextView tvFileSize) {
        this.rootView = rootView;
        this.createTime = tvCreateTime;
        this.duringTime = tvDuringTime;
        this.fileName = tvFileName;
        this.fileSize = tvFileSize;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMoveToSelectFileBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent requires a non-null parent, since parent.addView is called
        // directly after inflating with attachToRoot false.
        View root = inflater.inflate(R.layout.item_move_to_select_file, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMoveToSelectFileBinding bind(@NonNull View rootView) {
        // Each required view is looked up in turn; the id of the first missing one is reported.
        int id;
        // findViewById is given each constant directly, and id is set just before each lookup only
        // for the failure message, so the two must stay in step or the message names the wrong
        // view. Example: if iv_red_point is missing, id is R.id.iv_red_point when the break leaves
        // the block.
        missingId:
        {
            id = R.id.btn_player;
            ImageView btnPlayer = rootView.findViewById(R.id.btn_player);
            if (btnPlayer == null) {
                break missingId;
            }

            id = R.id.buttom_layout;
            LinearLayout buttomLayout = rootView.findViewById(R.id.buttom_layout);
            if (buttomLayout == null) {
                break missingId;
            }

            id = R.id.iv_red_point;
            ImageView ivRedPoint = rootView.findViewById(R.id.iv_red_point);
            if (ivRedPoint == null) {
                break missingId;
            }

            id = R.id.tv_create_time;
            TextView tvCreateTime = rootView.findViewById(R.id.tv_create_time);
            if (tvCreateTime == null) {
                break missingId;
            }

            id = R.id.tv_during_time;
            TextView tvDuringTime = rootView.findViewById(R.id.tv_during_time);
            if (tvDuringTime == null) {
                break missingId;
            }

            id = R.id.tv_file_name;
            TextView tvFileName = rootView.findViewById(R.id.tv_file_name);
            if (tvFileName == null) {
                break missingId;
            }

            id = R.id.tv_file_size;
            TextView tvFileSize = rootView.findViewById(R.id.tv_file_size);
            if (tvFileSize == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; a root that is not a RelativeLayout
            // throws ClassCastException here.
            return new ItemMoveToSelectFileBinding((RelativeLayout) rootView, btnPlayer, buttomLayout,
                    ivRedPoint, tvCreateTime, tvDuringTime, tvFileName, tvFileSize);
        }
        // The message carries the resource name of the first missing view rather than its numeric
        // id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
