/*
 * Bottom sheet that lets the user pick an output audio format and start the conversion. initView
 * fills a list adapter with the formats from ConvertFormatModel and wires up item taps, child-view
 * taps, the close icon and the confirm button. Each format tap updates the adapter's selection and
 * writes the chosen format into a PickingFileViewModel scoped to the host activity, so the
 * activity and any fragment that asks for it share that state. Confirm then asks that view model
 * to run the conversion.
 */
package com.fenvavan.solnero.dialog;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.solnero.adapter.ConvertFormatAdapter;
import com.fenvavan.solnero.data.model.ConvertFormatModel;
import com.fenvavan.solnero.vm.PickingFileViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Description: 转换格式弹窗
 */
public class ConvertFormatDialog extends BaseDialogFragment {
    private PickingFileViewModel mPickingFileViewModel;

    public ConvertFormatDialog() {
    }

    public static ConvertFormatDialog newInstance() {
        return new ConvertFormatDialog();
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_audio_export_format;
    }

    @Override
    void initView() {
        final ConvertFormatAdapter adapter = new ConvertFormatAdapter();
        RecyclerView recyclerView = (RecyclerView) getView(R.id.audio_export_format_list);
        getView(R.id.audio_export_format_btn_determine).setOnClickListener(view -> {
            onConfirmClick(adapter, view);
        });

        getView(R.id.audio_export_format_iv_close).setOnClickListener(view -> {
            onCloseClick(view);
        });

        //设置RecyclerView的相关属性
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.submitList(ConvertFormatModel.getFormats());
        adapter.setOnItemClickListener((viewHolder, newState, position) -> {
            onFormatItemClick(adapter, viewHolder, newState, position);
        });
        adapter.setOnItemChildClickListener((view, newState, position) -> {
            onFormatChildClick(adapter, view, newState, position);
        });

        // Fetched after the listeners are registered; this still works because those lambdas only
        // read the field when a tap arrives, which is after initView has returned.
        mPickingFileViewModel = new ViewModelProvider(requireActivity()).get(PickingFileViewModel.class);


    }

    /**
     * 格式item子控件点击事件监听
     */
    private void onFormatChildClick(ConvertFormatAdapter adapter,
                                    View view,
                                    String newState,
                                    int position) {
        // Child-view taps and whole-row taps do the same thing: mark the new format in the adapter
        // and push it to the shared view model.
        adapter.updateSelectFormat(newState, position);
        mPickingFileViewModel.setConvertFormat(newState);
    }

    /**
     * 格式item点击事件监听
     */
    private void onFormatItemClick(ConvertFormatAdapter adapter,
                                   int viewHolder,
                                   String newState,
                                   int position) {
        adapter.updateSelectFormat(newState, position);
        mPickingFileViewModel.setConvertFormat(newState);

    }

    /**
     * 关闭弹窗
     */
    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 点击确定事件
     */
    @SensorsDataInstrumented
    private void onConfirmClick(ConvertFormatAdapter adapter, View view) {
        // With no format selected yet, the dialog stays open and nothing is converted, but the
        // click is still tracked below.
        if (!TextUtils.isEmpty(adapter.getSelectedFormat())) {
            mPickingFileViewModel.transformation();
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getGravity() {
        // Anchors the dialog to the bottom edge of the screen.
        return Gravity.BOTTOM;
    }
}
