package com.mobile.auth.gatewayauth.ui;

import android.view.View;

/** Stands in for the Aliyun one-key login SDK's delegate of an app layout on the auth page. */
public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public void attach(View view) {
        rootView = view;
        onViewCreated(view);
    }

    public View getRootView() {
        return rootView;
    }

    public View findViewById(int id) {
        return rootView == null ? null : rootView.findViewById(id);
    }
}
