/*
 * Binds the activity_select_video layout to typed view references. inflate builds the view tree
 * and hands its root to bind. bind looks up each required child by id and throws as soon as one is
 * absent. Every public field is final and set once in the private constructor. That constructor is
 * reached only from bind after all lookups succeed, so a returned binding never holds a null view.
 */
package com.obrodex.audiototext.binding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lordatia.audiototext.R;
import androidx.viewbinding.ViewBinding;

public final class ActivitySelectVideoBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot; bind casts the view it receives to
     * ConstraintLayout, so the layout's top element must be that type.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @NonNull
    public final android.widget.TextView btnNextStep;

    @NonNull
    public final android.widget.RelativeLayout btnTitleBarBack;

    @NonNull
    public final android.widget.TextView btnTitleBarRight1;

    @NonNull
    public final android.widget.RelativeLayout btnTitleBarRight2;

    @NonNull
    public final com.obrodex.audiototext.weight.search.LbSearchView searchView;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final android.widget.TextView titleBarText;

    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;

    @NonNull
    public final android.widget.LinearLayout layoutScanStatus;
    /**
     * Called only from bind, with every argument already checked for null; it records the root and
     * the views exposed as public fields.
     */
    private ActivitySelectVideoBinding(@NonNull androidx.constraintlayout.widget.ConstraintLayout rootView1
            , @NonNull android.widget.TextView btnNextStep
            , @NonNull android.widget.RelativeLayout btnTitleBarBack
            , @NonNull android.widget.TextView btnTitleBarRight1
            , @NonNull android.widget.RelativeLayout btnTitleBarRight2
            , @NonNull androidx.constraintlayout.widget.ConstraintLayout clSearch
            , @NonNull android.widget.ImageView ivBtnTitleBarBack
            , @NonNull android.widget.ImageView ivTitleBarRight2
            , @NonNull android.widget.LinearLayout layoutScanStatus
            , @NonNull android.widget.RelativeLayout layoutTitleBar
            , @NonNull android.widget.LinearLayout linLayout
            , @NonNull com.obrodex.audiototext.weight.search.LbSearchView searchView
            , @NonNull com.google.android.material.tabs.TabLayout tabLayout
            , @NonNull android.widget.TextView titleBarText
            , @NonNull androidx.viewpager.widget.ViewPager viewPager
    ) {
        this.rootView = rootView1;
        this.btnNextStep = btnNextStep;
        this.btnTitleBarBack = btnTitleBarBack;
        this.btnTitleBarRight1 = btnTitleBarRight1;
        this.btnTitleBarRight2 = btnTitleBarRight2;
        this.layoutScanStatus = layoutScanStatus;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.titleBarText = titleBarText;
        this.viewPager = viewPager;
    }

    /**
     * Satisfies ViewBinding by returning the same view that was passed to bind, the top of the
     * inflated tree.
     */
    @Override
    @NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflate(inflater, null, false): with no parent, the root gets no layout params
     * from a container, and nothing is attached.
     */
    @NonNull
    public static ActivitySelectVideoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectVideoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup parent,
     boolean attachToParent) {
        // Inflating with attachToParent false still uses parent, when one is given, to build the
        // root's layout params. Attaching is then done by hand below, so bind always receives the
        // layout's own root rather than the parent.
        android.view.View root = inflater.inflate(R.layout.activity_select_video, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView (root);
        }
        return bind(root);
    }

    /**
     * Looks up each required child under rootView1 in a fixed order, and the first one not found
     * is reported by name. Example: if btn_title_bar_back is absent, btn_next_step is found, the
     * next lookup returns null, and id still holds R.id.btn_title_bar_back, so the thrown message
     * names that id.
     */
    @NonNull
    public static ActivitySelectVideoBinding bind(@NonNull android.view.View rootView1) {
        // id of the view being looked up, reported if it is missing
        int id;
        // Labeled block: each break leaves it with id set to the lookup that just failed, skipping
        // the constructor call. The block's last statement returns, so the code after it runs only
        // after a break.
        missingId: {
            id = R.id.btn_next_step;
            android.widget.TextView btnNextStep = rootView1.findViewById(id);
            if (btnNextStep == null) {
                break missingId;
            }

            id = R.id.btn_title_bar_back;
            android.widget.RelativeLayout btnTitleBarBack = rootView1.findViewById(id);
            if (btnTitleBarBack == null) {
                break missingId;
            }

            id = R.id.btn_title_bar_right1;
            android.widget.TextView btnTitleBarRight1 = rootView1.findViewById(id);
            if (btnTitleBarRight1 == null) {
                break missingId;
            }

            id = R.id.btn_title_bar_right2;
            android.widget.RelativeLayout btnTitleBarRight2 = rootView1.findViewById(id);
            if (btnTitleBarRight2 == null) {
                break missingId;
            }

            // The lookups below must also succeed for bind to return. Removing cl_search, the
            // title-bar images, layout_title_bar or lin_layout from the layout makes bind throw.
            id = R.id.cl_search;
            androidx.constraintlayout.widget.ConstraintLayout clSearch = rootView1.findViewById(id);
            if (clSearch == null) {
                break missingId;
            }

            id = R.id.iv_btn_title_bar_back;
            android.widget.ImageView ivBtnTitleBarBack = rootView1.findViewById(id);
            if (ivBtnTitleBarBack == null) {
                break missingId;
            }

            id = R.id.iv_title_bar_right2;
            android.widget.ImageView ivTitleBarRight2 = rootView1.findViewById(id);
            if (ivTitleBarRight2 == null) {
                break missingId;
            }

            id = R.id.layout_scan_status;
            android.widget.LinearLayout layoutScanStatus = rootView1.findViewById(id);
            if (layoutScanStatus == null) {
                break missingId;
            }

            id = R.id.layout_title_bar;
            android.widget.RelativeLayout layoutTitleBar = rootView1.findViewById(id);
            if (layoutTitleBar == null) {
                break missingId;
            }

            id = R.id.lin_layout;
            android.widget.LinearLayout linLayout = rootView1.findViewById(id);
            if (linLayout == null) {
                break missingId;
            }

            id = R.id.search_view;
            com.obrodex.audiototext.weight.search.LbSearchView searchView = rootView1.findViewById(id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.tab_layout;
            com.google.android.material.tabs.TabLayout tabLayout = rootView1.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.title_bar_text;
            android.widget.TextView titleBarText = rootView1.findViewById(id);
            if (titleBarText == null) {
                break missingId;
            }

            id = R.id.view_pager;
            androidx.viewpager.widget.ViewPager viewPager = rootView1.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            // The cast requires the root handed to bind to be a ConstraintLayout; any other root
            // type throws ClassCastException here, after all lookups have passed.
            return new ActivitySelectVideoBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView1, btnNextStep, btnTitleBarBack, btnTitleBarRight1, btnTitleBarRight2, clSearch, ivBtnTitleBarBack, ivTitleBarRight2, layoutScanStatus, layoutTitleBar, linLayout, searchView, tabLayout, titleBarText, viewPager);
        }
        // getResourceName gives the full resource name in package:id/entry form, so the message
        // identifies which view is missing.
        String missingId = rootView1.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException rather than a null return, so
        // callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
