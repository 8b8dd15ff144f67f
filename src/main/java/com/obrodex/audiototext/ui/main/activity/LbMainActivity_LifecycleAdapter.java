/*
 * Relays lifecycle events to an LbMainActivity. ON_CREATE runs fourteen setup methods in a fixed
 * order, ON_RESUME runs invalidBtnFloatVip and then invalidUserCenter, and ON_DESTROY runs
 * stopAnim. Each call is made directly when logger is null, or only when the logger approves it.
 */
package com.obrodex.audiototext.ui.main.activity;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class LbMainActivity_LifecycleAdapter implements GeneratedAdapter {
    final LbMainActivity activity;

    LbMainActivity_LifecycleAdapter(LbMainActivity mainActivity) {
        this.activity=mainActivity;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger, MethodCallsLogger logger) {
        // A true hasLogger returns before any call. Otherwise hasLogger2 picks the path: with no
        // logger every method runs, and with a logger a method runs only when approveCall agrees.
        // approveCall agrees once per method name, so a shared logger does not repeat a call for
        // the same event.
        boolean hasLogger2 = logger != null;
        if (hasLogger) {
            return;
        }
        // ON_DESTROY has a single step, stopAnim.
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!(hasLogger2)) {
                this.activity.stopAnim();
            } else if (logger.approveCall("stopAnim", 1)) {
                this.activity.stopAnim();
            }
        } else if (event == Lifecycle.Event.ON_CREATE) {
            // initConfigs is the first ON_CREATE step, ahead of every subscription and the view
            // pager setup. Reordering these blocks changes what is already in place when each
            // later step runs.
            if (!(hasLogger2)) {
                this.activity.initConfigs();
            } else if (logger.approveCall("initConfigs", 1)) {
                this.activity.initConfigs();
            }
            if (!(hasLogger2)) {
                this.activity.subscribeLoginBindData();
            } else if (logger.approveCall("subscribeLoginBindData", 1)) {
                this.activity.subscribeLoginBindData();
            }
            if (!(hasLogger2)) {
                // The three login-related subscriptions are set up before the view pager and the
                // click listeners.
                this.activity.subscribeGoogleLoginProgress();
            } else if (logger.approveCall("subscribeGoogleLoginProgress", 1)) {
                this.activity.subscribeGoogleLoginProgress();
            }
            if (!(hasLogger2)) {
                this.activity.subscribeLoginProgress();
            } else if (logger.approveCall("subscribeLoginProgress", 1)) {
                this.activity.subscribeLoginProgress();
            }
            if (!(hasLogger2)) {
                this.activity.initFragmentViewPager();
            } else if (logger.approveCall("initFragmentViewPager", 1)) {
                this.activity.initFragmentViewPager();
            }
            if (!(hasLogger2)) {
                this.activity.initClickListener();
            } else if (logger.approveCall("initClickListener", 1)) {
                this.activity.initClickListener();
            }
            if (!(hasLogger2)) {
                // checkUserTokenInvalid runs after the click listeners are attached and before the
                // update-state subscription.
                this.activity.checkUserTokenInvalid();
            } else if (logger.approveCall("checkUserTokenInvalid", 1)) {
                this.activity.checkUserTokenInvalid();
            }
            if (!(hasLogger2)) {
                this.activity.subscribeUpdateStateAction();
            } else if (logger.approveCall("subscribeUpdateStateAction", 1)) {
                this.activity.subscribeUpdateStateAction();
            }
            if (!(hasLogger2)) {
                // checkRecorderPcmFiles runs in the middle of the subscriptions, after
                // subscribeUpdateStateAction and before subscribeAddAudioModelResult.
                this.activity.checkRecorderPcmFiles();
            } else if (logger.approveCall("checkRecorderPcmFiles", 1)) {
                this.activity.checkRecorderPcmFiles();
            }
            if (!(hasLogger2)) {
                this.activity.subscribeAddAudioModelResult();
            } else if (logger.approveCall("subscribeAddAudioModelResult", 1)) {
                this.activity.subscribeAddAudioModelResult();
            }
            if (!(hasLogger2)) {
                this.activity.subscribeExtAudioImportReceiverUseCase();
            } else if (logger.approveCall("subscribeExtAudioImportReceiverUseCase", 1)) {
                this.activity.subscribeExtAudioImportReceiverUseCase();
            }
            if (!(hasLogger2)) {
                this.activity.subscribeBottomBarVisible();
            } else if (logger.approveCall("subscribeBottomBarVisible", 1)) {
                this.activity.subscribeBottomBarVisible();
            }
            if (!(hasLogger2)) {
                this.activity.subscribeProgressDialog();
            } else if (logger.approveCall("subscribeProgressDialog", 1)) {
                this.activity.subscribeProgressDialog();
            }
            if (!(hasLogger2)) {
                // subscribeAutoSplit is the last ON_CREATE step, so anything it needs from the
                // earlier steps is already set up.
                this.activity.subscribeAutoSplit();
            } else if (logger.approveCall("subscribeAutoSplit", 1)) {
                this.activity.subscribeAutoSplit();
            }
        } else if (event == Lifecycle.Event.ON_RESUME) {
            // ON_RESUME fires on each return to the foreground, so these two methods run many
            // times over the activity's life, while the ON_CREATE steps run once per creation.
            if (!(hasLogger2)) {
                this.activity.invalidBtnFloatVip();
            } else if (logger.approveCall("invalidBtnFloatVip", 1)) {
                this.activity.invalidBtnFloatVip();
            }
            if (!(hasLogger2)) {
                this.activity.invalidUserCenter();
            } else if (logger.approveCall("invalidUserCenter", 1)) {
                this.activity.invalidUserCenter();
            }
        }
    }
}
