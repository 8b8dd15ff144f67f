/*
 * Bottom sheet listing share or extra actions for a file under a title. The caller hands the
 * title, the action list and a PopItemOnClickListener to the constructor, and initView binds them
 * to the layout. A tap on any row passes that row's PopFileLibraryBean to the listener and closes
 * the dialog, while cancel only closes it.
 */
package com.fenvavan.solnero.dialog;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.solnero.adapter.PopFileLibraryAdapter;
import com.fenvavan.solnero.bean.PopFileLibraryBean;
import com.fenvavan.solnero.recyclerview.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 文件分享及更多弹窗
 */
public class FileShareOrMoreDialog extends BaseDialogFragment {
    private TextView mTvTitle;
    private RecyclerView mRecyclerView;
    private PopFileLibraryAdapter mAdapter;
    private List<PopFileLibraryBean> mList = new ArrayList<>();
    private String mTitle;
    private TextView mBtnCancel;
    private PopItemOnClickListener mListener;

    public FileShareOrMoreDialog() {
    }

    /**
     * These values are kept only in fields, not in fragment arguments, so an instance built with
     * the empty constructor has no title, an empty list and no listener.
     */
    public FileShareOrMoreDialog(String title, List<PopFileLibraryBean> list, PopItemOnClickListener listener) {
        this.mTitle = title;
        this.mList = list;
        this.mListener = listener;
    }

    @Override
    int getLayoutId() {
        return R.layout.pop_file_library;
    }

    @Override
    void initView() {
        mRecyclerView = mRootView.findViewById(R.id.file_pop_recycler);
        mTvTitle = mRootView.findViewById(R.id.tv_pop_name);
        mBtnCancel = mRootView.findViewById(R.id.btn_cancel);
        mTvTitle.setText(mTitle);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives the same list object, so a position reported by the adapter indexes
        // the matching entry in mList.
        mAdapter = new PopFileLibraryAdapter(getContext(), mList);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setItemEventListener(new BaseRecyclerViewAdapter.OnItemEventListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Dismisses even when no listener was supplied, so a row tap always closes the
                // dialog.
                if (null != mListener) {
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
        mBtnCancel.setOnClickListener(view -> {
            onCancelClick(view);
        });
    }

    /**
     * 点击取消事件
     */
    @SensorsDataInstrumented
    private void onCancelClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    public interface PopItemOnClickListener {
        /**
         * item点击事件
         */
        void onItemClick(PopFileLibraryBean popBean);

    }

}
