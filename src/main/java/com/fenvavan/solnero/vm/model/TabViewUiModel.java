package com.fenvavan.solnero.vm.model;

import androidx.fragment.app.Fragment;

/**
 * One page of the picker: tab title and icon, and the fragment the pager shows for it.
 */
public class TabViewUiModel {
    private final String mTitle;
    private final int mIcon;
    private final Fragment mFragment;

    public TabViewUiModel(String title, int icon, Fragment fragment) {
        mTitle = title;
        mIcon = icon;
        mFragment = fragment;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getIcon() {
        return mIcon;
    }

    public Fragment getFragment() {
        return mFragment;
    }
}
