/*
 * Bottom dialog of actions on one FileExtItem. Each action button posts a FloatMenuUseCase,
 * carrying the item and an action code, to the shared UseCaseBus and then dismisses, so the actual
 * work happens in whatever consumes that bus. onCreate inflates one of two layouts depending on
 * ChannelHelper.isDomesticBuild() and wires the same handlers to either one. updateUI and the
 * refresh in show then adjust whichever binding exists. Callers set the item with setArg before
 * show, because show reads the item's recognize path; setArg can come before or after the first
 * show, since updateUI runs from both places.
 */
package com.obrodex.audiototext.ui.main.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obrodex.audiototext.binding.FileOperateSelectBinding;
import com.obrodex.audiototext.binding.GoogleFileOperateBinding;
import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.runc.channel.ChannelHelper;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.data.usecase.FloatMenuUseCase;
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.v120.util.AppBuildConfig;
import com.obrodex.audiototext.weight.toast.CustomToast;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 文件操作对话框
 */
public class LbFileOperateSelectDialog extends LbBaseDialog {
    private static final String TAG = "FileOperateSelectDialog";

    /**
     * Only one of the two bindings is inflated in onCreate, chosen by isDomesticBuild; the other
     * stays null, which is why updateUI and show check each for null.
     */
    private GoogleFileOperateBinding mGoogleBinding;
    private FileOperateSelectBinding mChinaBinding;

    /**
     * The item the actions apply to. setArg stores it, and it is passed unchanged inside every
     * posted FloatMenuUseCase.
     */
    private FileExtItem mFileItem;
    /**
     * Recomputed on every show from the stored folder count. When false, the move button shows a
     * toast instead of posting an action.
     */
    private boolean mEnableBtnMove = true;

    /**
     * Singleton bus fetched once at construction. The codes posted to it are 1 to-text, 2 cut
     * audio, 3 save to cloud, 4 rename, 5 move and 6 delete.
     */
    private final UseCaseBus transientDataProvider = UseCaseBus.getInstance();

    public LbFileOperateSelectDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    // ==================== 初始化点击事件 ====================

    private void initChinaClickListener(FileOperateSelectBinding binding) {
        // Both layouts expose the same button fields, so they share identical handlers. A button
        // added to one layout must be wired both here and in initGoogleClickListener.
        binding.btnToText.setOnClickListener(this::onClickToText);
        binding.btnSaveCloud.setOnClickListener(this::onClickSaveCloud);
        binding.btnCutAudio.setOnClickListener(this::onClickCutAudio);
        binding.btnMove.setOnClickListener(this::onClickMove);
        binding.btnRename.setOnClickListener(this::onClickRename);
        binding.btnDelete.setOnClickListener(this::onClickDelete);
        binding.btnCancel.setOnClickListener(this::onClickCancel);
    }

    private void initGoogleClickListener(GoogleFileOperateBinding binding) {
        binding.btnToText.setOnClickListener(this::onClickToText);
        binding.btnSaveCloud.setOnClickListener(this::onClickSaveCloud);
        binding.btnCutAudio.setOnClickListener(this::onClickCutAudio);
        binding.btnMove.setOnClickListener(this::onClickMove);
        binding.btnRename.setOnClickListener(this::onClickRename);
        binding.btnDelete.setOnClickListener(this::onClickDelete);
        binding.btnCancel.setOnClickListener(this::onClickCancel);
    }

    // ==================== 工具方法 ====================

    private boolean isNewType(FileExtItem fileItem) {
        // True for six types whose to-text button updateUI hides. TextUtils.equals treats a null
        // file type as no match, so such items keep the button visible.
        return TextUtils.equals(fileItem.getFileType(), "MULTI_DUBBING")
                || TextUtils.equals(fileItem.getFileType(), "DUBBING_TO_VOICE")
                || TextUtils.equals(fileItem.getFileType(), "TEXT_TO_VOICE")
                || TextUtils.equals(fileItem.getFileType(), "IMAGE_TO_AUDIO")
                || TextUtils.equals(fileItem.getFileType(), "IMAGE_TO_TEXT")
                || TextUtils.equals(fileItem.getFileType(), "WEB_TO_VOICE");
    }

    // ==================== 点击事件处理 ====================

    @SensorsDataInstrumented
    private void onClickToText(View view) {
        if (AppBuildConfig.DEBUG) {
            AppLogger.debug(TAG, "onClickToText " + mFileItem);
        }
        // Code 1 is the to-text action; the dialog closes right after posting it.
        transientDataProvider.register(new FloatMenuUseCase(mFileItem, 1));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickSaveCloud(View view) {
        if (AppBuildConfig.DEBUG) {
            AppLogger.debug(TAG, "onClickSaveCloud " + mFileItem);
        }
        transientDataProvider.register(new FloatMenuUseCase(mFileItem, 3));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickCutAudio(View view) {
        if (AppBuildConfig.DEBUG) {
            AppLogger.debug(TAG, "onClickCutAudio " + mFileItem);
        }
        transientDataProvider.register(new FloatMenuUseCase(mFileItem, 2));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickMove(View view) {
        // When show found no folders, the click still shows a throttled toast and is tracked, but
        // nothing is posted and the dialog stays open.
        if (!mEnableBtnMove) {
            CustomToast.showThrottledText(getContext(), mContext.getString(R.string.no_removable_folders));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (AppBuildConfig.DEBUG) {
            AppLogger.debug(TAG, "onClickMove " + mFileItem);
        }
        transientDataProvider.register(new FloatMenuUseCase(mFileItem, 5));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickRename(View view) {
        if (AppBuildConfig.DEBUG) {
            AppLogger.debug(TAG, "onClickRename " + mFileItem);
        }
        transientDataProvider.register(new FloatMenuUseCase(mFileItem, 4));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickDelete(View view) {
        if (AppBuildConfig.DEBUG) {
            AppLogger.debug(TAG, "onClickDelete " + mFileItem);
        }
        transientDataProvider.register(new FloatMenuUseCase(mFileItem, 6));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickCancel(View view) {
        if (AppBuildConfig.DEBUG) {
            AppLogger.debug(TAG, "onClickCancel ");
        }
        // 取消操作，直接关闭对话框
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // ==================== 对话框生命周期 ====================

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullWidthScreen();
        setDefaultDialogAnim();
        // The domestic-build branch inflates GoogleFileOperateBinding and the other branch
        // inflates FileOperateSelectBinding; show follows the same split with showGoogle and
        // showChina.
        if (ChannelHelper.isDomesticBuild()) {
            mGoogleBinding = GoogleFileOperateBinding.inflate(getLayoutInflater());
            setContentView(mGoogleBinding.getRoot());
            initGoogleClickListener(mGoogleBinding);
        } else {
            mChinaBinding = FileOperateSelectBinding.inflate(getLayoutInflater());
            setContentView(mChinaBinding.getRoot());
            initChinaClickListener(mChinaBinding);
        }
        // Applies an item set by setArg before the first show, because Dialog.show runs onCreate
        // only when the dialog is first displayed.
        updateUI();
        setBottomDialog();
    }

    /**
     * Returns this for chaining, e.g. new LbFileOperateSelectDialog(ctx).setArg(item).show(). If
     * called after onCreate, it updates to-text visibility at once, while labels, the move state
     * and the button text wait for the next show.
     */
    public LbFileOperateSelectDialog setArg(FileExtItem item) {
        mFileItem = item;
        updateUI();
        return this;
    }

    private void updateUI() {
        // A null item takes the else branch and leaves the to-text button visible.
        if (mFileItem != null && isNewType(mFileItem)) {
            if (mGoogleBinding != null) {
                mGoogleBinding.btnToText.setVisibility(View.GONE);
            }
            if (mChinaBinding != null) {
                mChinaBinding.btnToText.setVisibility(View.GONE);
            }
        } else {
            if (mGoogleBinding != null) {
                mGoogleBinding.btnToText.setVisibility(View.VISIBLE);
            }
            if (mChinaBinding != null) {
                mChinaBinding.btnToText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showChina(FileOperateSelectBinding binding) {
        // VIP users see no label icons on the to-text and save-cloud buttons; all other users see
        // both.
        if (UserInfoCache.getInstance().isVip()) {
            binding.ivToTextLabel.setVisibility(View.GONE);
            binding.ivSaveCloudLabel.setVisibility(View.GONE);
        } else {
            binding.ivToTextLabel.setVisibility(View.VISIBLE);
            binding.ivSaveCloudLabel.setVisibility(View.VISIBLE);
        }

        // A count of 0 or less disables move: for example, 0 sets mEnableBtnMove to false and the
        // disabled icon, so onClickMove only shows a toast.
        if (FileExtItemDbUtil.getFolderCount() <= 0) {
            mEnableBtnMove = false;
            binding.ivMove.setImageResource(R.drawable.ic_fosd_move_disable);
        } else {
            mEnableBtnMove = true;
            binding.ivMove.setImageResource(R.drawable.ic_fosd_move);
        }

        // mFileItem must be non-null here. A null or empty recognize path shows the to-text label,
        // and any other path shows the re-recognize label.
        if (TextUtils.isEmpty(mFileItem.getRecognizeFilePath())) {
            binding.tvBtnToText.setText(R.string.to_text);
        } else {
            binding.tvBtnToText.setText(R.string.re_recognize_ok);
        }
    }

    /**
     * Mirrors showChina for the other layout, whose label views are named ivBtnToTextLabel and
     * ivBtnSaveCloudLabel.
     */
    private void showGoogle(GoogleFileOperateBinding binding) {
        if (UserInfoCache.getInstance().isVip()) {
            binding.ivBtnToTextLabel.setVisibility(View.GONE);
            binding.ivBtnSaveCloudLabel.setVisibility(View.GONE);
        } else {
            binding.ivBtnToTextLabel.setVisibility(View.VISIBLE);
            binding.ivBtnSaveCloudLabel.setVisibility(View.VISIBLE);
        }

        if (FileExtItemDbUtil.getFolderCount() <= 0) {
            mEnableBtnMove = false;
            binding.ivMove.setImageResource(R.drawable.ic_fosd_move_disable);
        } else {
            mEnableBtnMove = true;
            binding.ivMove.setImageResource(R.drawable.ic_fosd_move);
        }

        if (TextUtils.isEmpty(mFileItem.getRecognizeFilePath())) {
            binding.tvBtnToText.setText(R.string.to_text);
        } else {
            binding.tvBtnToText.setText(R.string.re_recognize_ok);
        }
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first display, so the binding exists before the refresh.
        // The refresh repeats on every show, picking up changes to VIP status and folder count.
        super.show();
        if (ChannelHelper.isDomesticBuild()) {
            if (mGoogleBinding != null)
                showGoogle(mGoogleBinding);
        } else {
            if (mChinaBinding != null)
                showChina(mChinaBinding);
        }
    }
}
