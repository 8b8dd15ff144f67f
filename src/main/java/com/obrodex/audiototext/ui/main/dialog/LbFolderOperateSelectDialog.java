/*
 * Dialog offering rename and delete for one FileExtItem. Each button posts a FloatMenuUseCase to
 * the shared UseCaseBus, using code 7 for rename and 8 for delete, and then dismisses; cancel only
 * dismisses. setArg just stores the item and returns the dialog for chaining, so it works before
 * or after the dialog is created.
 */
package com.obrodex.audiototext.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrodex.audiototext.binding.DialogFolderOperateSelectBinding;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.data.usecase.FloatMenuUseCase;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.v120.util.AppBuildConfig;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbFolderOperateSelectDialog extends LbBaseDialog {
    private static final String TAG = "FolderOperateSelectDialog";

    private DialogFolderOperateSelectBinding mBinding;

    /**
     * Passed unchanged into each posted FloatMenuUseCase; it holds whatever setArg last stored.
     */
    private FileExtItem mFileItem;

    private final UseCaseBus transientDataProvider = UseCaseBus.getInstance();

    public LbFolderOperateSelectDialog(Context context) {
        super(context, R.style.dialog);
    }

    private void initClickListener() {
        mBinding.btnRename.setOnClickListener(this::onClickRename);
        mBinding.btnDelete.setOnClickListener(this::onClickDelete);
        mBinding.btnCancel.setOnClickListener(this::onClickCancel);
    }

    @SensorsDataInstrumented
    void onClickRename(View view) {
        if (AppBuildConfig.DEBUG) {
            AppLogger.debug(TAG, "onClickRename " + mFileItem);
        }

        // Code 7 differs from the file dialog's rename code 4, so a bus consumer receives
        // different codes for the two renames.
        transientDataProvider.register(new FloatMenuUseCase(mFileItem, 7));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickDelete(View view) {
        if (AppBuildConfig.DEBUG) {
            AppLogger.debug(TAG, "onClickDelete " + mFileItem);
        }

        // Code 8 posts the delete action, separate from the file delete code 6.
        transientDataProvider.register(new FloatMenuUseCase(mFileItem, 8));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    void onClickCancel(View view) {
        if (AppBuildConfig.DEBUG) {
            AppLogger.debug(TAG, "onClickCancel ");
        }

        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        // mBinding must be set before initClickListener runs, because that method dereferences it.
        mBinding = DialogFolderOperateSelectBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setBottomDialog();
        initClickListener();
    }

    public LbFolderOperateSelectDialog setArg(FileExtItem item) {
        mFileItem = item;
        return this;
    }
}
