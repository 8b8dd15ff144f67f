/*
 * Detects whether the cached login or auth state changed between a screen's onResume and onPause.
 * onResume snapshots both flags from UserInfoCache, and onPause compares the current flags with
 * that snapshot and reports to the listener. onResume must run first; otherwise the snapshot holds
 * false for both flags.
 */
package com.obrodex.audiototext.countdown.watcher;

import com.obrodex.audiototext.cache.prefs.UserInfoCache;
import com.obrodex.audiototext.util.AppLogger;

public class LoginStatusWatcher {

    private final LoginStatusListener listener;
    private boolean wasAuthed;
    private boolean wasLoggedIn;

    public LoginStatusWatcher(LoginStatusListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        wasAuthed = UserInfoCache.getInstance().isAuth();
        wasLoggedIn = UserInfoCache.getInstance().isLogin();
        AppLogger.debug("LoginStatusUIWatcher", "onResume preIsAuth:" + wasAuthed + " preIsLogin:" + wasLoggedIn);
    }

    public void onPause() {
        boolean currentAuth = UserInfoCache.getInstance().isAuth();
        boolean currentLogin = UserInfoCache.getInstance().isLogin();
        boolean changed = currentAuth != wasAuthed || currentLogin != wasLoggedIn;
        AppLogger.debug("LoginStatusUIWatcher", "onPause changed:" + changed + " isAuth:" + currentAuth + " isLogin:" + currentLogin);
        // The listener is called on every pause, not only on a change. For example, wasAuthed
        // false and currentAuth true gives changed true.
        listener.onLoginStatusChanged(changed, currentAuth, currentLogin);
    }

    public interface LoginStatusListener {
        public void onLoginStatusChanged(boolean changed, boolean isAuth, boolean isLogin);
    }
}
