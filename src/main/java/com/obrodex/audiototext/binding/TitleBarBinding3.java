/*
 * Binds a title bar layout made of a back area, two right-side icon buttons and a title text. bind
 * checks each required child by id in turn, casts the root to RelativeLayout and wraps everything.
 * There is no inflate method, so it only binds a view tree that already exists.
 */
package com.obrodex.audiototext.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lordatia.audiototext.R;

public final class TitleBarBinding3 implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout btnTitleBarBack;

    @NonNull
    public final ImageView ivBtnTitleBarRight1;

    @NonNull
    public final ImageView ivBtnTitleBarRight2;

    @NonNull
    public final TextView titleBarText;

    /**
     * Called only from bind with every lookup already non-null. rootLayout is the same object as
     * rootView.
     */
    private TitleBarBinding3(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout btnTitleBarBack, @NonNull ImageView ivBtnTitleBarBack,
            @NonNull ImageView ivBtnTitleBarRight1, @NonNull ImageView ivBtnTitleBarRight2,
            @NonNull RelativeLayout rootLayout, @NonNull LinearLayout linLayout,
            @NonNull TextView titleBarText) {
        this.rootView = rootView;
        this.btnTitleBarBack = btnTitleBarBack;
        this.ivBtnTitleBarRight1 = ivBtnTitleBarRight1;
        this.ivBtnTitleBarRight2 = ivBtnTitleBarRight2;
        this.titleBarText = titleBarText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TitleBarBinding3 bind(@NonNull View rootView) {
        // Each lookup breaks out to the exception below if its view is missing.
        int id;
        missingId: {
            id = R.id.btn_title_bar_back;
            RelativeLayout btnTitleBarBack = rootView.findViewById(id);
            if (btnTitleBarBack == null) {
                break missingId;
            }

            id = R.id.iv_btn_title_bar_back;
            ImageView ivBtnTitleBarBack = rootView.findViewById(id);
            if (ivBtnTitleBarBack == null) {
                break missingId;
            }

            id = R.id.iv_btn_title_bar_right1;
            ImageView ivBtnTitleBarRight1 = rootView.findViewById(id);
            if (ivBtnTitleBarRight1 == null) {
                break missingId;
            }

            id = R.id.iv_btn_title_bar_right2;
            ImageView ivBtnTitleBarRight2 = rootView.findViewById(id);
            if (ivBtnTitleBarRight2 == null) {
                break missingId;
            }

            // Casts the root itself rather than looking it up, because the outer layout is the
            // root. A non-RelativeLayout root throws ClassCastException here, before the remaining
            // lookups run.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.lin_layout;
            LinearLayout linLayout = rootView.findViewById(id);
            if (linLayout == null) {
                break missingId;
            }

            id = R.id.title_bar_text;
            TextView titleBarText = rootView.findViewById(id);
            if (titleBarText == null) {
                break missingId;
            }

            return new TitleBarBinding3((RelativeLayout) rootView, btnTitleBarBack,
                    ivBtnTitleBarBack, ivBtnTitleBarRight1, ivBtnTitleBarRight2, rootLayout,
                    linLayout, titleBarText);
        }
        // id holds the last id assigned. If lin_layout is missing, the message names lin_layout,
        // not title_bar_text, which was never tried.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
