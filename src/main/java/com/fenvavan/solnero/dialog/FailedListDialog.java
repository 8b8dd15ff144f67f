/*
 * Modal that shows a list of failure messages and, on its yes button, can open the file library.
 * The list travels in the fragment arguments so it survives recreation; onCreate copies it into
 * failedData, and the data binding exposes it together with an adapter and an Event handler. A
 * static flag set through setYesClick decides, for whichever instance is showing, whether yes
 * opens FileLibraryActivity. A static reference to the latest created instance lets callers reach
 * it.
 */
package com.fenvavan.solnero.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.fenvavan.BR;
import com.fenvavan.R;
import com.fenvavan.solnero.activity.FileLibraryActivity;
import com.fenvavan.solnero.adapter.FailedListAdapter;
import com.fenvavan.solnero.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：失败列表弹窗
 */
public class FailedListDialog extends BaseDialogFragment {
    public final static String ARG_DATA = "arg_data";
    public List<String> failedData = new ArrayList<>();
    private ViewDataBinding viewDataBinding;
    /**
     * Static, so one value governs every instance and stays set until it is changed again.
     */
    private static boolean isYesClick;
    private static FailedListDialog failedListDialog;


    public FailedListDialog() {
    }

    public FailedListDialog(List<String> data) {
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here.
        bundle.putStringArrayList(ARG_DATA, (ArrayList<String>) data);
        setArguments(bundle);
    }


    /**
     * Returns the most recently created instance, or null if none exists or it has been destroyed.
     */
    public static FailedListDialog setYesClick(boolean isYesClick) {
        FailedListDialog.isYesClick = isYesClick;
        return failedListDialog;
    }

    public static void show(FragmentManager fm, List<String> data) {
        new FailedListDialog(data).show(fm, "ErrorListDialog");
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_failed_list;
    }

    @Override
    protected int getPaddingStart() {
        return DisplayUtils.dp2px(requireContext(), 40f);
    }

    @Override
    protected int getPaddingEnd() {
        return DisplayUtils.dp2px(requireContext(), 40f);
    }

    @Override
    void initView() {
        // viewDataBinding is only assigned in onCreateView, so this must run after that method.
        viewDataBinding.setVariable(BR.adapter, new FailedListAdapter());
        viewDataBinding.setVariable(BR.data, failedData);
        viewDataBinding.setVariable(BR.event, new Event());
    }

    // 点击事件
    public class Event {
        public void yesClick() {
            if (isYesClick) {
                FileLibraryActivity.newInstance(requireActivity());
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when no bundle was set, so instances must come from the list
        // constructor or show(), not the empty constructor.
        ArrayList<String> dataList = requireArguments().getStringArrayList(ARG_DATA);
        failedData.addAll(dataList);
        failedListDialog=this;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if no newer instance has replaced it, so destroying an
        // older dialog leaves the current one reachable.
        if (failedListDialog == this) {
            failedListDialog = null;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        initWindow();
        viewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        return viewDataBinding.getRoot();
    }
}
