/*
 * Routes progress-dialog use cases of dialog type 3 to a single, lazily created LbProgressDialogC.
 * SHOW creates or reuses the dialog and displays it, UPDATE sets its progress, and HIDE closes it.
 * The same dialog object is kept after it is dismissed and is reused by the next SHOW.
 */
package com.obrodex.audiototext.weight.progressbar;

import android.content.Context;

import com.obrodex.audiototext.data.enums.EnDialogOperate;
import com.obrodex.audiototext.data.usecase.ProgressDialogUseCase;
import com.obrodex.audiototext.weight.dialog.DialogHelper;

public class ProgressDialogController {
    private LbProgressDialogC dialog = null;

    private void showProgress(Context context, ProgressDialogUseCase useCase) {
        if (dialog == null) {
            dialog = new LbProgressDialogC(context);
            // The cancel-button flag is read only when the dialog is first created; later SHOW use
            // cases do not change it.
            dialog.setShowCancelBtn(useCase.getShowCancelBtn());
        }

        if (useCase.getContentId() > 0) {
            dialog.setContent(useCase.getContentId());
        }

        // Progress is reset to 0 only when a hidden dialog is opened; a SHOW during display just
        // updates the message.
        if (!dialog.isShowing()) {
            dialog.setProgress(0);
            dialog.show();
        }
    }

    /**
     * 更新对话框进度
     *
     * @param progress 进度
     */
    private void updateProgress(int progress) {
        if (dialog != null) {
            dialog.setProgress(progress);
        }
    }


    private void dismissProgress() {
        if (dialog != null) {
            DialogHelper.dismissSafely(dialog);
        }
    }

    // 操作类型：0 显示，1 关闭，2 更新进度
    private void dispatchOperation(Context context, ProgressDialogUseCase useCase) {
        if (useCase.getOperate() == EnDialogOperate.SHOW) {
            // A SHOW without a context is ignored, because creating the dialog needs one.
            if (context != null) {
                showProgress(context, useCase);
            }
        } else if (useCase.getOperate() == EnDialogOperate.HIDE) {
            dismissProgress();
        } else if (useCase.getOperate() == EnDialogOperate.UPDATE) {
            updateProgress((int)useCase.getProgress());
        }
    }

    /**
     * 处理用例消息
     *
     * @param context 上下文
     * @param useCase 用例
     */
    public void handleUseCase(Context context, ProgressDialogUseCase useCase) {
        if (useCase.getDialogType() == 3) {
            dispatchOperation(context, useCase);
        }
    }

    public void release() {
        dismissProgress();
    }
}
