/*
 * Extends BaseActivity with a title bar. onCreate sets the layout from getLayoutId and looks up
 * the title, back and action views by fixed ids, so a layout without them makes the title and
 * button setters throw on a null view. Navigation helpers start another activity with an Audio,
 * Video or audio-list extra and silently do nothing when that payload is null. Finish helpers
 * return a payload with RESULT_OK. A static reference to the last created title activity backs the
 * static Finish. A result launcher registered when the object is built sends RESULT_OK to
 * onActivityResultSuccess and any other code to onActivityResultFailed.
 */
package com.fenvavan.solnero.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.res.ResourcesCompat;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.activity.AudioCompressionActivity;
import com.fenvavan.solnero.utils.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 带有标题的Activity的基类
 */
public abstract class BaseTitleActivity extends BaseActivity {

    private TextView mTitleTextView;
    private ImageView mBackButton;
    private TextView mActionButton;
    /**
     * Last created title activity, held until that same activity is destroyed.
     */
    private static Context sContext;


    /**
     * Finishes whichever title activity was created last, not necessarily the caller, with
     * RESULT_OK. A null audio does nothing. A call while no title activity is alive does
     * nothing.
     */
    public static void Finish(String getAudioListKEY,Audio audio) {
        if (audio != null && sContext != null) {
            Intent intent = new Intent();
            intent.putExtra(getAudioListKEY, audio);
            ((Activity) sContext).setResult(Activity.RESULT_OK, intent);
            ((Activity) sContext).finish();

        }
    }

    /**
     * A null audio leaves the activity open and sets no result.
     */
    protected void finish(String isCutKEY, Audio nativeAudio) {
        if (nativeAudio != null) {
            Intent intent = new Intent();
            intent.putExtra(isCutKEY, nativeAudio);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    protected void start(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * A null payload skips the launch with no error.
     */
    protected void start(Class<?> cls, String isCutKEY, Audio nativeAudio) {
        if (nativeAudio != null) {
            Intent intent = new Intent(this, cls);
            intent.putExtra(isCutKEY, nativeAudio);
            startActivity(intent);
        }
    }

    /**
     * Puts the list under EXTRA_AUDIO_LIST and the operation code under EXTRA_FUN, the same extras
     * startForResult uses.
     */
    protected void start(Class<?> cls, int mOperation, ArrayList<Audio> audioGroupList) {
        if (audioGroupList != null) {
            Intent intent = new Intent(this, cls);
            intent.putParcelableArrayListExtra(BaseActivity.EXTRA_AUDIO_LIST, audioGroupList);
            intent.putExtra(BaseActivity.EXTRA_FUN, mOperation);
            startActivity(intent);
        }

    }


    protected void start(Class<?> cls, String isCutKEY, Video nativeAudio) {
        if (nativeAudio != null) {
            Intent intent = new Intent(this, cls);
            intent.putExtra(isCutKEY, nativeAudio);
            startActivity(intent);
        }
    }

    protected void start(Class<?> cls, Audio audio) {
        if (audio != null) {
            Intent intent = new Intent(this, cls);
            // The key is AudioCompressionActivity.EXTRA_AUDIO whatever class is being started.
            intent.putExtra(AudioCompressionActivity.EXTRA_AUDIO, audio);
            startActivity(intent);
        }

    }

    protected void start(Class<?> cls, String key, ArrayList<Audio> audioList) {
        if (audioList != null) {
            Intent intent = new Intent(this, cls);
            // An ArrayList goes through the Serializable overload of putExtra, not the Parcelable
            // list used under EXTRA_AUDIO_LIST, so the receiver must read it with a matching
            // getter.
            intent.putExtra(key, audioList);
            startActivity(intent);
        }
    }

    protected void start(Class<?> cls, ArrayList<Audio> audioGroupList) {
        if (audioGroupList != null) {
            Intent intent = new Intent(this, cls);
            intent.putParcelableArrayListExtra(BaseActivity.EXTRA_AUDIO_LIST, audioGroupList);
            startActivity(intent);
        }

    }

    protected void finish(String audioList, ArrayList<Audio> mCurrentAudioList) {
        if (mCurrentAudioList != null) {
            Intent intent = new Intent();
            // Stored through the Serializable overload, like the list in the start overload that
            // takes a key.
            intent.putExtra(audioList, mCurrentAudioList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }


    /**
     * 获取AppBar的actionMenuId
     **/
    protected int getMenuResId() {
        // 0 means no menu. onCreateOptionsMenu inflates only ids above 0.
        return 0;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Set after the views are found, so Finish acts on this activity until a newer title
        // activity is created.
        sContext = this;
        mTitleTextView = findViewById(R.id.tv_top_title);
        mBackButton = findViewById(R.id.image_go_back);
        mActionButton = findViewById(R.id.tv_top_right);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    protected void onDestroy() {
        // Example: A is created, then B, so sContext is B. When A is destroyed later the check
        // fails and sContext stays B.
        if (sContext == this) {
            sContext = null;
        }
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                configuration.fontScale = 1.0f;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    protected void toastLong(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getMenuResId() > 0) {
            getMenuInflater().inflate(getMenuResId(), menu);
        }
        // Returns true even when nothing is inflated.
        return true;
    }

    protected void setTitle(String mTitle) {
        mTitleTextView.setText(mTitle);
    }

    protected void enableBack(boolean enable) {
        mBackButton.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            // The click handler is attached only when enabling. Disabling hides the button but
            // keeps the handler.
            mBackButton.setOnClickListener(this::onBackButtonClick);
        }
    }

    protected void enableActionButton(boolean enable) {
        mActionButton.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    protected void setActionButtonText(String txt) {
        mActionButton.setText(txt);
    }

    protected void setActionButtonClick(View.OnClickListener l) {
        mActionButton.setOnClickListener(l);
    }

    protected void setActionButtonTextSize(float size) {
        mActionButton.setTextSize(size);
    }

    protected void setActionButtonTextColor(int colorId) {
        mActionButton.setTextColor(ResourcesCompat.getColor(getResources(), colorId, null));
    }

    /**
     * ActionButton显示图标
     */
    @SuppressLint("RtlHardcoded")
    protected void configActionButton(int imgId, int gravity) {
        mActionButton.setGravity(Gravity.CENTER);
        // TOP, RIGHT and BOTTOM put the icon on that side. Any other value, LEFT included, puts it
        // on the left. A 0 id means no drawable for that side.
        switch (gravity) {
            case Gravity.TOP:
                mActionButton.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
                break;
            case Gravity.RIGHT:
                mActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, imgId, 0);
                break;
            case Gravity.BOTTOM:
                mActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, imgId);
                break;
            default:
                mActionButton.setCompoundDrawablesWithIntrinsicBounds(imgId, 0, 0, 0);
                break;
        }
    }

    /**
     * Reached from the back button. Subclasses override it to change back behaviour, but the
     * toolbar home item calls finish directly and skips it.
     */
    protected void onBackEvent() {
        finish();
    }

    /**
     * Toast提示
     *
     * @param message 提示内容
     */
    protected void toastCenter(String message) {
        ToastUtil.onToast(this, message, mBackButton);
    }


    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        // Returns true for every item, including ones not handled here.
        return true;
    }


    // 创建一个结果启动器
    protected ActivityResultLauncher<Intent> intentActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            (ActivityResult result) -> onActivityResultReceived(result));

    // 携带功能类型和音频列表启动页面，并等待返回结果
    protected void startForResult(Class<?> cls, int mOperation, ArrayList<Audio> audioGroupList) {
        // Uses the launcher registered at field initialisation, because activity result launchers
        // must be registered before the activity is started.
        if (audioGroupList != null) {
            Intent intent = new Intent(this, cls);
            intent.putExtra(BaseActivity.EXTRA_FUN, mOperation);
            intent.putParcelableArrayListExtra(BaseActivity.EXTRA_AUDIO_LIST, audioGroupList);
            intentActivityResultLauncher.launch(intent);
        }

    }

    private void onActivityResultReceived(ActivityResult result) {
        // Any other code, such as RESULT_CANCELED from a back press, goes to the failure hook. The
        // data passed on a success may be null.
        if (result.getResultCode() == Activity.RESULT_OK) {
            onActivityResultSuccess(result.getData());
        } else {
            onActivityResultFailed();
        }
    }

    // 处理成功的回调
    protected void onActivityResultSuccess(Intent intent) {
        // 根据需求处理新的Intent
    }

    // 处理失败的回调（可选）
    protected void onActivityResultFailed() {
        // 根据需求处理回调
    }

    @SensorsDataInstrumented
    private void onBackButtonClick(View v) {
        // Goes through onBackEvent so subclass overrides apply, and tracking runs after it.
        onBackEvent();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
