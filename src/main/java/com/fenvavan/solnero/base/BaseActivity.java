/*
 * Base for the app's activities. On every getResources call it pins the font scale to 1.0. On the
 * first onCreate of any subclass it creates one ViewModelProvider bound to the application, and it
 * keeps the most recent activity's decor view in a static field. Clicks wired through
 * setSingleClickListener are dropped when they come within 500 ms of the last accepted click on
 * the same activity. Both static accessors depend on some BaseActivity having already run
 * onCreate.
 */
package com.fenvavan.solnero.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.fenvavan.solnero.SDKApplication;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.vm.ApplicationViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Activity的基类,统一将字体缩放固定为1.0,
 * 避免系统的字体大小影响界面
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Decor view of the most recently created activity. It is replaced on each onCreate and is not
     * cleared when that activity is destroyed.
     */
    private static View sView;
    public static final String EXTRA_FUN = "extra_fun";
    public static final String EXTRA_AUDIO_LIST = "extra_audio_list";
    public static final String EXTRA_STR = "extra_title";
    /**
     * Shared by all activities and created once. Until then, getApplicationScopeViewModels throws
     * a NullPointerException.
     */
    private static ViewModelProvider mApplicationProvider;
    /**
     * -1 means no accepted click yet. The current time is far from -1, so the first click always
     * passes.
     */
    private long mLastSingleClickTime = -1;


    public static <T extends ViewModel> T getApplicationScopeViewModels(Class<T> modelClass) {
        return mApplicationProvider.get(modelClass);
    }

    public static final View getView() {
        if (sView != null)
            return sView;
        return null;
    }

    /**
     * 获取布局的资源Id
     **/

    protected abstract int getLayoutId();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mApplicationProvider == null) {
            // The cast requires the application object to be SDKApplication, otherwise onCreate
            // throws a ClassCastException.
            mApplicationProvider = new ViewModelProvider((SDKApplication) getApplicationContext());
        }
        sView = getWindow().getDecorView();

    }

    protected <T extends ViewModel> T getApplicationScopeViewModel(Class<T> clazz) {
        return mApplicationProvider.get(clazz);
    }


    protected void setSingleClickListener(View button, View.OnClickListener l) {
        button.setOnClickListener(v -> dispatchSingleClick(l, button, v));
    }

    // 500毫秒内的重复点击不再响应
    @SensorsDataInstrumented
    private void dispatchSingleClick(View.OnClickListener l, View button, View v) {
        // Example: a click accepted at t=1000 drops one at t=1400 (400 ≤ 500) and accepts one at
        // t=1501. The timestamp moves only on accepted clicks, so dropped taps do not extend the
        // window.
        if (Math.abs((System.currentTimeMillis() - mLastSingleClickTime)) <= 500) {
        } else {
            l.onClick(button);
            mLastSingleClickTime = System.currentTimeMillis();
        }
        // Tracking runs for every tap, including dropped ones.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected PayStrategy getPayStrategy(int payState) {
        return getApplicationScopeViewModel(ApplicationViewModel.class).getStrategy(payState);
    }


    /**
     * 重写Activity的getResources的方法
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                // The user's system font size then does not change text size here. The
                // configuration is written back on every call.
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
}
