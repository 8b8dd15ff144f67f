/*
 * Binds the views of a dialog layout rooted in a RelativeLayout, giving callers typed references
 * to the buy button, two centre images and the close image. inflate builds the hierarchy and
 * delegates to bind. bind checks its ids in order and throws NullPointerException naming the first
 * one missing. main_layout and tv_content must also be present for bind to succeed.
 */
package com.obrodex.audiototext.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class DialogVoiceTranslateGoogleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnBuy;

    @NonNull
    public final ImageView ivCenterEn;

    @NonNull
    public final ImageView ivCenterZh;

    @NonNull
    public final ImageView ivClose;

    /**
     * Private: only bind calls it, after confirming that each reference is non-null.
     */
    private DialogVoiceTranslateGoogleBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnBuy,
            @NonNull ImageView ivCenterEn,
            @NonNull ImageView ivCenterZh,
            @NonNull ImageView ivClose,
            @NonNull LinearLayout mainLayout,
            @NonNull ImageView tvContent) {
        this.rootView = rootView;
        this.btnBuy = btnBuy;
        this.ivCenterEn = ivCenterEn;
        this.ivCenterZh = ivCenterZh;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogVoiceTranslateGoogleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVoiceTranslateGoogleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach=false so that the root, not the parent, reaches bind. Attaching
        // afterwards requires a non-null parent.
        View root = inflater.inflate(R.layout.dialog_voice_translate_google, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVoiceTranslateGoogleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_buy;
            Button btnBuy = rootView.findViewById(id);
            if (btnBuy == null) {
                break missingId;
            }

            id = R.id.iv_center_en;
            ImageView ivCenterEn = rootView.findViewById(id);
            if (ivCenterEn == null) {
                break missingId;
            }

            id = R.id.iv_center_zh;
            ImageView ivCenterZh = rootView.findViewById(id);
            if (ivCenterZh == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // main_layout must resolve to a LinearLayout; if it is absent, bind throws just as it
            // would for a missing button.
            id = R.id.main_layout;
            LinearLayout mainLayout = rootView.findViewById(id);
            if (mainLayout == null) {
                break missingId;
            }

            // tv_content is looked up as an ImageView, so the XML element with that id must be an
            // ImageView or a subclass, or the assignment throws ClassCastException.
            id = R.id.tv_content;
            ImageView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            return new DialogVoiceTranslateGoogleBinding((RelativeLayout) rootView, btnBuy,
                    ivCenterEn, ivCenterZh, ivClose, mainLayout, tvContent);
        }
        // Example: a layout without iv_close leaves id at R.id.iv_close, so the message ends with
        // that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
