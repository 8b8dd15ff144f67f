/*
 * Shows a list of PopFileLibraryBean items in a RecyclerView and hands the tapped item to
 * PopItemOnClickListener. Building the window in initView dims the host activity to alpha 0.5
 * straight away, before the window is shown. The dismiss listener restores alpha 1. Both paths go
 * through setBackgroundAlpha, so the context must be an Activity. Tapping an item or the cancel
 * button dismisses the window.
 */
package com.fenvavan.popupWindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.solnero.adapter.PopFileLibraryAdapter;
import com.fenvavan.solnero.bean.PopFileLibraryBean;
import com.fenvavan.solnero.manager.SdkInitManager;
import com.fenvavan.solnero.recyclerview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FilePopupWindow extends PopupWindow {

    private List<PopFileLibraryBean> mList = new ArrayList<>();
    private PopFileLibraryAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View mRootView;
    private Context mContext;
    /**
     * Default only; the constructor always replaces it with the caller's height.
     */
    private int mHeight = 800;
    private PopItemOnClickListener mListener;
    private TextView mTvTitle;
    private TextView mBtnCancel;
    private String mTitle;

    public FilePopupWindow(Context context, String title, int height, List<PopFileLibraryBean> list, PopItemOnClickListener itemTypeEventsListener) {
        super(context);
        mContext = context;
        mHeight = height;
        // The list is kept by reference and shared with the adapter, so item clicks index the same
        // list the adapter shows.
        mList = list;
        mListener = itemTypeEventsListener;
        mTitle = title;
        initView();
    }


    private void restoreBackgroundAlpha() {
        setBackgroundAlpha(1f, mContext);
    }

    private void initView() {
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.pop_file_library, null);
        mRecyclerView = mRootView.findViewById(R.id.file_pop_recycler);
        mTvTitle = mRootView.findViewById(R.id.tv_pop_name);
        mBtnCancel = mRootView.findViewById(R.id.btn_cancel);
        // Reads the theme colour from SdkInitManager's configuration when the window is built.
        mBtnCancel.setTextColor(SdkInitManager.getInstance().getSdkConfiguration().getThemeColor());
        mTvTitle.setText(mTitle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new PopFileLibraryAdapter(mContext, mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        setContentView(mRootView);

        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(mContext, android.R.color.transparent)));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Integer division happens first: 800 / 5 * 3 gives 480, and 1001 / 5 * 3 gives 600
        // because the remainder is dropped.
        setHeight(mHeight / 5 * 3);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.take_file_anim);
        // Dims the activity at construction, even if the window is never shown; only the dismiss
        // listener below undoes it.
        setBackgroundAlpha(0.5f, mContext);
        setOnDismissListener(() -> {
            restoreBackgroundAlpha();
        });
        mAdapter.setItemEventListener(new BaseRecyclerViewAdapter.OnItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mListener != null) {
                    // position comes from the adapter and indexes mList directly; the listener is
                    // notified before the window closes.
                    mListener.onItemClick(mList.get(position));
                }
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        mBtnCancel.setOnClickListener(this::onCancelClick);
    }

    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface PopItemOnClickListener {
        void onItemClick(PopFileLibraryBean item);
    }

    public void setBackgroundAlpha(float alpha, Context mContext) {
        // Throws ClassCastException if the context is not an Activity. Changes the alpha of the
        // whole activity window and adds FLAG_DIM_BEHIND to it.
        Activity mActivity = (Activity) mContext;
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = alpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(params);
    }
}
