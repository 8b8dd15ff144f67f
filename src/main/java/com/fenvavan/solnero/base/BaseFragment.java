package com.fenvavan.solnero.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/** The picker's pages: a fragment showing the layout of getLayoutId (kept as mRootView). */
public abstract class BaseFragment extends Fragment {
    protected View mRootView;

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    /** Shows or hides the page's empty-list hint (R.id.base_empty_hint), where the layout has one. */
    protected void setEmptyViewVisibility(int visibility) {
        View hint = mRootView == null ? null : mRootView.findViewById(com.fenvavan.R.id.base_empty_hint);
        if (hint != null) hint.setVisibility(visibility);
    }

    protected void setEmptyHintText(String text) {
        View hint = mRootView == null ? null : mRootView.findViewById(com.fenvavan.R.id.base_empty_hint);
        if (hint instanceof android.widget.TextView) ((android.widget.TextView) hint).setText(text);
    }
}
