/*
 * Wraps the inflated edit-user-info layout, whose root is a LinearLayout, and exposes each
 * required child as a final field. Callers either use an inflate overload, which inflates the
 * layout and then hands it to bind, or call bind directly on an existing view. bind checks the ids
 * in a fixed order and wraps the nested title bar in its own TitleBarBinding2. It throws
 * NullPointerException naming the first id it cannot find.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.obrodex.audiototext.weight.LbRectificationCommItemView;
import com.lordatia.audiototext.R;

public final class ActivityEditUserInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LbRectificationCommItemView btnEditBirthday;

    @NonNull
    public final LbRectificationCommItemView btnEditGender;

    @NonNull
    public final CardView headImageCard;

    @NonNull
    public final LbRectificationCommItemView btnEditNickName;

    @NonNull
    public final ImageView ivHead;

    /**
     * Holds the nested binding that TitleBarBinding2.bind builds from the view with id title_bar,
     * not the raw view itself.
     */
    @NonNull
    public final TitleBarBinding2 titleBar;

    @NonNull
    public final TextView tvChangeImg;

    private ActivityEditUserInfoBinding(@NonNull LinearLayout rootView,
            @NonNull LbRectificationCommItemView btnEditBirthday,
            @NonNull LbRectificationCommItemView btnEditGender,
            @NonNull CardView headImageCard,
            @NonNull LbRectificationCommItemView btnEditNickName,
            @NonNull ImageView ivCameraIcon, @NonNull ImageView ivHead,
            @NonNull TitleBarBinding2 titleBar, @NonNull TextView tvChangeImg) {
        this.rootView = rootView;
        this.btnEditBirthday = btnEditBirthday;
        this.btnEditGender = btnEditGender;
        this.headImageCard = headImageCard;
        this.btnEditNickName = btnEditNickName;
        this.ivHead = ivHead;
        this.titleBar = titleBar;
        this.tvChangeImg = tvChangeImg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root is inflated without a container's layout params and stays detached.
     */
    @NonNull
    public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEditUserInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach=false and adding the view afterwards lets the parent supply layout
        // params while this method controls attachment. When attachToParent is true, parent must
        // be non-null or addView throws.
        View root = inflater.inflate(R.layout.activity_edit_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEditUserInfoBinding bind(@NonNull View rootView) {
        // id is assigned before every lookup, so when a lookup returns null and breaks out of the
        // labelled block, id still holds the missing view's id for the error message.
        int id;
        missingId: {
            id = R.id.btn_edit_birthday;
            LbRectificationCommItemView btnEditBirthday = rootView.findViewById(id);
            if (btnEditBirthday == null) {
                break missingId;
            }

            id = R.id.btn_edit_gender;
            LbRectificationCommItemView btnEditGender = rootView.findViewById(id);
            if (btnEditGender == null) {
                break missingId;
            }

            id = R.id.btn_edit_head_img;
            CardView headImageCard = rootView.findViewById(id);
            if (headImageCard == null) {
                break missingId;
            }

            id = R.id.btn_edit_nick_name;
            LbRectificationCommItemView btnEditNickName = rootView.findViewById(id);
            if (btnEditNickName == null) {
                break missingId;
            }

            id = R.id.iv_camera_icon;
            ImageView ivCameraIcon = rootView.findViewById(id);
            if (ivCameraIcon == null) {
                break missingId;
            }

            id = R.id.iv_head;
            ImageView ivHead = rootView.findViewById(id);
            if (ivHead == null) {
                break missingId;
            }

            id = R.id.title_bar;
            // Looked up as a plain View and then passed to TitleBarBinding2.bind; any exception
            // from that call propagates out of bind unchanged.
            View titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            TitleBarBinding2 binding_titleBar = TitleBarBinding2.bind(titleBar);

            id = R.id.tv_change_img;
            TextView tvChangeImg = rootView.findViewById(id);
            if (tvChangeImg == null) {
                break missingId;
            }

            // The cast requires rootView itself to be a LinearLayout; any other root type fails
            // here with ClassCastException, even after every lookup has succeeded.
            return new ActivityEditUserInfoBinding((LinearLayout) rootView, btnEditBirthday,
                    btnEditGender, headImageCard, btnEditNickName, ivCameraIcon, ivHead,
                    binding_titleBar, tvChangeImg);
        }
        // Example: if btn_edit_gender is absent, id is R.id.btn_edit_gender at the break, so the
        // message is "Missing required view with ID: " followed by the full resource name, such as
        // <package>:id/btn_edit_gender.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
