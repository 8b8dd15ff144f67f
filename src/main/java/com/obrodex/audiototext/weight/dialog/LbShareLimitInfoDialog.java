/*
 * Explains a share limit for one chat app and offers a button to open it. WECHAT selects the
 * WeChat texts, and any other type selects the QQ texts. The type is read in show(), after
 * super.show() has created the binding in onCreate, so setType must come before show(). Clicking
 * the button reports the type to the callback without dismissing the dialog.
 */
package com.obrodex.audiototext.weight.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obrodex.audiototext.binding.DialogShareLimitInfoBinding;
import com.obrodex.audiototext.ui.base.dialog.LbBaseDialog;
import com.obrodex.audiototext.ui.main.util.ShareHelper;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LbShareLimitInfoDialog extends LbBaseDialog {

    public interface ShareLimitInfoListener{
        void onShareTypeSelected(@NonNull ShareHelper.ShareType shareType);
    }

    private DialogShareLimitInfoBinding mBinding;
    private ShareLimitInfoListener callback;

    private ShareHelper.ShareType type = ShareHelper.ShareType.WECHAT;

    public void setCallback(@Nullable ShareLimitInfoListener callback){
        this.callback = callback;
    }

    public void setType(@NonNull ShareHelper.ShareType type){
        this.type = type;
    }

    public LbShareLimitInfoDialog(Context mContext) {
        super(mContext, R.style.dialog_style);
        // Stores the context that show() uses for its string lookups.
        this.mContext = mContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // initView later sets this back to true, so the dialog does end up closing on outside
        // touches.
        setCanceledOnTouchOutside(false);

        mBinding =  DialogShareLimitInfoBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initData();

        initView();
    }

    private void initData(){

    }

    @Override
    public void show() {
        super.show();
        if (type == ShareHelper.ShareType.WECHAT) {
            mBinding.btnOk.setText(mContext.getString(R.string.open_we_chat));
            mBinding.tvText2.setText(mContext.getString(R.string.we_chat_share_limit_tips));
        } else {
            mBinding.btnOk.setText(mContext.getString(R.string.open_qq));
            mBinding.tvText2.setText(mContext.getString(R.string.qq_share_limit_tips));
        }
    }

    private void initView() {
        setCanceledOnTouchOutside(true);
        mBinding.btnOk.setOnClickListener(this::onClickBtnOk);
    }

    @SensorsDataInstrumented
    void onClickBtnOk(View view){
        // Without a callback, the click does nothing besides tracking. The dialog stays open
        // either way.
        if(this.callback != null){
            this.callback.onShareTypeSelected(type);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
