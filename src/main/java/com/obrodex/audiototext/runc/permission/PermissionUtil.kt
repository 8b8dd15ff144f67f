/*
 * Checks and requests runtime permissions and records each one asked for in AppPreferences.
 * requestWithListener answers at once when everything is granted. Otherwise, on a
 * FragmentActivity, it adds or reuses a retained headless RequestFragment. That fragment files the
 * listener under its own request code and, when the system answers, reports whether all were
 * granted and whether any refusal will not be asked again. Other activities go through
 * requestPermissions, whose answer reaches the activity itself.
 */
package com.obrodex.audiototext.runc.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences

/** Runtime permission checks and requests; results come back through a headless fragment. */
object PermissionUtil {
    const val REQUEST_CODE_SETTINGS = 0x3E8
    const val REQUEST_CODE_PERMISSIONS = 0x3E9
    private const val FRAGMENT_TAG = "runc.permission.request"

    /** The storage permissions (the list LbPermissionCheckModel.storagePermissionsList also holds). */
    @JvmField
    val STORAGE_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * An empty array counts as granted, since all of nothing holds.
     */
    @JvmStatic
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean =
        permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun hasPermissionsInApp(permissions: Array<String>): Boolean = hasPermissions(AppContext.getContext(), permissions)

    /**
     * Keeps the input's order; an empty list means nothing is missing.
     */
    @JvmStatic
    fun getDeniedPermissions(context: Context, permissions: Array<String>): List<String> =
        permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }

    /** True when all are granted; with requestDenied the missing ones are asked for. */
    @JvmStatic
    fun isAllGranted(context: Context, permissions: Array<String>, requestDenied: Boolean): Boolean {
        val denied = getDeniedPermissions(context, permissions)
        // Only an Activity can show the request; from another Context the missing ones are just
        // reported.
        if (denied.isNotEmpty() && requestDenied && context is Activity) {
            requestPermissions(context, denied.toTypedArray(), REQUEST_CODE_PERMISSIONS)
        }
        // Gives the state before any request, so this is false while the dialog just opened is
        // still showing.
        return denied.isEmpty()
    }

    /** Opens this app's page in the system settings; the result arrives as REQUEST_CODE_SETTINGS. */
    @JvmStatic
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        if (context is Activity) {
            context.startActivityForResult(intent, REQUEST_CODE_SETTINGS)
        } else {
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start it, and no result comes
            // back that way.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        recordRequested(permissions)
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    /** Asks for the permissions and reports to the listener; already granted ones report at once. */
    @JvmStatic
    fun requestWithListener(activity: Activity, listener: PermissionGrantListener, permissions: Array<String>) {
        if (hasPermissions(activity, permissions)) {
            // Reported with REQUEST_CODE_PERMISSIONS; answers through the fragment carry the
            // fragment's own code instead.
            listener.onGrantResult(REQUEST_CODE_PERMISSIONS, true, false)
            return
        }
        if (activity !is FragmentActivity) {
            // The answer arrives in this activity's onRequestPermissionsResult, not at the
            // listener.
            requestPermissions(activity, permissions, REQUEST_CODE_PERMISSIONS)
            return
        }
        val fm = activity.supportFragmentManager
        // Reusing the tagged fragment keeps one code counter and one pending map per activity;
        // commitNow attaches a new fragment before request is called on it.
        val fragment = (fm.findFragmentByTag(FRAGMENT_TAG) as? RequestFragment) ?: RequestFragment().also {
            fm.beginTransaction().add(it, FRAGMENT_TAG).commitNowAllowingStateLoss()
        }
        fragment.request(permissions, listener)
    }

    /** Remembered so screens can tell "never asked" from "refused" (AppPreferences.wasPermissionRequested). */
    private fun recordRequested(permissions: Array<String>) {
        permissions.forEach { AppPreferences.getInstance().setPermissionRequested(it) }
    }

    /** Headless fragment that owns the request so the result comes back to the listener. */
    class RequestFragment : Fragment() {
        private val pending = HashMap<Int, PermissionGrantListener>()
        /**
         * Codes stay in 0..255. After 255, 256 and 0xFF gives 0, so a listener still pending under
         * a reused code would be overwritten.
         */
        private var nextCode = REQUEST_CODE_PERMISSIONS and 0xFF

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Kept across configuration changes, so pending listeners survive a rotation until
            // their answer arrives.
            retainInstance = true
        }

        fun request(permissions: Array<String>, listener: PermissionGrantListener) {
            val code = nextCode++ and 0xFF
            pending[code] = listener
            recordRequested(permissions)
            @Suppress("DEPRECATION")
            requestPermissions(permissions, code)
        }

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // A code with no pending listener, such as one already answered, is ignored.
            val listener = pending.remove(requestCode) ?: return
            // An empty result, as when the request is interrupted, counts as refused.
            val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            val act = activity
            // True when any refused permission has no rationale to show. For example, camera
            // granted and microphone refused without a rationale gives granted false and
            // neverShowAgain true.
            val neverShowAgain = !granted && act != null && permissions.indices.any {
                grantResults.getOrNull(it) != PackageManager.PERMISSION_GRANTED &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(act, permissions[it])
            }
            listener.onGrantResult(requestCode, granted, neverShowAgain)
        }
    }
}
