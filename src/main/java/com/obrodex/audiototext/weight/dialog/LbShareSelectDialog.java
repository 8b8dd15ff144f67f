/*
 * Presents a bottom share menu for one FileExtItem. Each share button publishes a
 * ShareMenuUseCase, carrying that item and a menu type, onto the UseCaseBus for other code to act
 * on. While shown, the menu subscribes to UserInfoBeanUseCase events so the VIP labels follow the
 * cached user status, and dismiss() clears that subscription. Most buttons close the menu after
 * publishing, but the Word, PDF and recognized-text exports leave it open.
 */
package com.obrodex.audiototext.weight.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.core.UseCaseBus;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.data.usecase.EnShareMenuType;
import com.obrodex.audiototext.data.usecase.ShareMenuUseCase;
import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase;
import com.obrodex.audiototext.binding.ShareSelectDialogBinding2;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.util.ResourceStrings;
import com.obrodex.audiototext.weight.StrokeSpan;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbShareSelectDialog extends LbBaseDialog {
    /**
     * Full class name, used as the log tag.
     */
    private final String tag = LbShareSelectDialog.class.getName();

    private ShareSelectDialogBinding2 binding;
    /**
     * Stays null unless setFileExtItem is called before a click. In that case the published use
     * cases carry null.
     */
    private FileExtItem fileExtItem = null;
    private UseCaseBus transientDataProvider;

    public FileExtItem getFileExtItem() {
        return fileExtItem;
    }

    /**
     * The item is read when a button is clicked, not when the dialog is shown, so it can be set
     * any time before the tap.
     */
    public void setFileExtItem(FileExtItem fileExtItem) {
        this.fileExtItem = fileExtItem;
    }

    public LbShareSelectDialog(Context context) {
        super(context, R.style.bottom_dialog);
        // Kept as a field so that every click handler publishes to the same bus instance.
        transientDataProvider = UseCaseBus.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.debug(tag, "onCreate");
        // The base-class window setup is split around setContentView: width and animation come
        // before inflation, and bottom placement comes after the content is set.
        setFullWidthScreen();
        setDefaultDialogAnim();
        binding = ShareSelectDialogBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initTitle();
        initClickListener();
        setBottomDialog();
    }

    /**
     * Bus events arrive carrying user info, but the labels are redrawn from UserInfoCache, not
     * from the event itself.
     */
    private void onUserInfoUpdated(UserInfoBeanUseCase useCase) throws Exception {
        invalidVipInfoView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppLogger.info(tag, "onStart");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the addSubscribe call in show(): each show adds one user-info subscription,
        // and dismiss clears them.
        clearSubscribe();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        AppLogger.info(tag, "onAttachedToWindow");
    }

    private void initClickListener() {
        binding.btnWechatShare.setOnClickListener(this::onClickWeChatShareBtn);
        binding.btnQqShare.setOnClickListener(this::onClickQQShareBtn);
        binding.btnMoreShare.setOnClickListener(this::onClickMoreShareBtn);
        binding.btnFileShare.setOnClickListener(this::onClickFileShareBtn);
        binding.btnGenerateVideoShare.setOnClickListener(this::onClickGenerateVideoShareBtn);
        binding.btnExportWordFile.setOnClickListener(this::onClickExportWordFileBtn);
        binding.btnExportPdfFile.setOnClickListener(this::onClickExportPDFFileBtn);
        binding.btnShareRecognizeText.setOnClickListener(this::onClickShareRecognizeTextBtn);
        binding.btnSharePrivateLink.setOnClickListener(this::onClickSharePrivateLinkBtn);
        binding.btnCancel.setOnClickListener(this::onClickCancelBtn);
    }

    private void initTitle() {
        // The audio-link heading is rendered through StrokeSpan.createStroked.
        binding.tvShareAudioLink.setText(StrokeSpan.createStroked(ResourceStrings.getString(R.string.share_audio_link)));
    }

    /**
     * Shows the VIP labels for non-VIP users and hides them for VIP users,
     * based on UserInfoCache.
     */
    private void invalidVipInfoView() {
        if (UserInfoCache.getInstance().isVip()) {
            binding.ivSharePrivateLinkVipLabel.setVisibility(View.GONE);
            binding.ivExportWordFileVipLabel.setVisibility(View.GONE);
            binding.ivExportPdfFileVipLabel.setVisibility(View.GONE);
            binding.ivShareRecognizeTextVipLabel.setVisibility(View.GONE);
        } else {
            binding.ivSharePrivateLinkVipLabel.setVisibility(View.VISIBLE);
            binding.ivExportWordFileVipLabel.setVisibility(View.VISIBLE);
            binding.ivExportPdfFileVipLabel.setVisibility(View.VISIBLE);
            binding.ivShareRecognizeTextVipLabel.setVisibility(View.VISIBLE);
        }
    }

    @SensorsDataInstrumented
    private void onClickWeChatShareBtn(View view) {
        // Publishes the choice before dismissing. The dismiss also ends the user-info
        // subscription.
        transientDataProvider.register(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareWeChat));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickQQShareBtn(View v) {
        transientDataProvider.register(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareQQ));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onClickMoreShareBtn(View view) {
        transientDataProvider.register(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareMore));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickFileShareBtn(View view) {
        transientDataProvider.register(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareAudioFile));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickGenerateVideoShareBtn(View view) {
        transientDataProvider.register(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareVideo));
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickExportWordFileBtn(View view) {
        // No dismiss here: after publishing the Word export request the menu stays open, as it
        // does for PDF and recognized text.
        transientDataProvider.register(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareWord));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickExportPDFFileBtn(View view) {
        transientDataProvider.register(new ShareMenuUseCase(fileExtItem, EnShareMenuType.SharePdf));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickShareRecognizeTextBtn(View view) {
        transientDataProvider.register(new ShareMenuUseCase(fileExtItem, EnShareMenuType.ShareRecognizeText));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickSharePrivateLinkBtn(View view) {
        transientDataProvider.register(new ShareMenuUseCase(fileExtItem, EnShareMenuType.SharePrivateLink));
        // The private link option closes the menu, unlike the other VIP-labelled options, which
        // leave it open.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onClickCancelBtn(View v) {
        // Cancel publishes nothing.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show() {
        super.show();
        AppLogger.info(tag, "show");
        // The labels are set from the cache right away, then kept current by the subscription
        // below, which calls onUserInfoUpdated on each published UserInfoBeanUseCase.
        invalidVipInfoView();

        addSubscribe(UseCaseBus.getInstance().observe(UserInfoBeanUseCase.class).
                subscribe(this::onUserInfoUpdated));
    }
}
