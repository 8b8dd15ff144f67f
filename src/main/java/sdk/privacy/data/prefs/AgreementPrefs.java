package sdk.privacy.data.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The privacy-agreement flag that the SDK side of the app keeps for itself: LbPolicyDialog writes
 * the user's answer here as well as into its own "PolicyView" preferences.
 */
public final class AgreementPrefs {
    private static final String PREFS_NAME = "privacy_agreement";
    private static final String KEY_AGREED = "agreed";
    private static volatile AgreementPrefs instance;

    private final SharedPreferences prefs;

    private AgreementPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AgreementPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (AgreementPrefs.class) {
                if (instance == null) {
                    instance = new AgreementPrefs(context);
                }
            }
        }
        return instance;
    }

    public void setAgreed(boolean agreed) {
        prefs.edit().putBoolean(KEY_AGREED, agreed).apply();
    }
}
