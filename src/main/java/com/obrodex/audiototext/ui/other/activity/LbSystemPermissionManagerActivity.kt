/*
 * Shows the state of the app's recording and storage permissions, and each row sends the user to
 * the app's system settings page. onCreate builds the binding and wires the click handlers through
 * initView. onResume then works out every status label again, so the labels refresh when the user
 * returns from settings. Each label takes one of three texts, chosen from the current grant state
 * and from whether AppPreferences recorded an earlier request.
 */
package com.obrodex.audiototext.ui.other.activity

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import com.obrodex.audiototext.binding.SystemPermissionManagerBinding
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.runc.permission.PermissionUtil
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.setOnDebouncedClickListener
import com.obrodex.audiototext.ext.view.setVisible
import com.lordatia.audiototext.R

class LbSystemPermissionManagerActivity : LbBaseActivity() {
    /**
     * Assigned in onCreate before initView and onResume read it; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: SystemPermissionManagerBinding

    override fun initView() {
        super.initView()
        binding.titleBar.titleBarText.text = getString(R.string.system_permission_manage)

        binding.titleBar.btnTitleBarBack.setOnDebouncedClickListener {
                onBackPressed()
        }
        // Both the recording and storage rows open the same app settings page, and onResume shows
        // the new state on return.
        binding.recordPermission.setOnDebouncedClickListener {
            PermissionUtil.openAppSettings(this)
        }
        binding.storagePermission.setOnDebouncedClickListener {
            PermissionUtil.openAppSettings(this)
        }
        binding.storagePermissionAll.clickWithTrigger {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        }
        binding.storagePermissionAll.setVisible(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before initView because initView and onResume both dereference the binding.
        binding = SystemPermissionManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initData()
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Storage: if all are granted the label is allowed. If neither write nor read was ever
        // recorded as requested, it shows the hard-coded label. Otherwise at least one was
        // requested without all being granted, so it shows rejected.
        if (PermissionUtil.isAllGranted(
                this,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                ),
                false,
            )
        ) {
            binding.storagePermissionResult.text = getString(R.string.allowed)
        } else if (!AppPreferences.getInstance().wasPermissionRequested(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
            !AppPreferences.getInstance().wasPermissionRequested(Manifest.permission.READ_EXTERNAL_STORAGE)
        ) {
            binding.storagePermissionResult.text = "去设置"
        } else {
            binding.storagePermissionResult.text = getString(R.string.rejected)
        }

        if (PermissionUtil.hasPermissions(
                this, arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                )
            )
        ) {
            binding.recordPermissionResult.text = getString(R.string.allowed)
        } else {
            // An ungranted microphone shows rejected only after a recorded request, and otherwise
            // shows the hard-coded label.
            if(AppPreferences.getInstance().wasPermissionRequested(Manifest.permission.RECORD_AUDIO)){
                binding.recordPermissionResult.text = getString(R.string.rejected)
            } else{
                binding.recordPermissionResult.text = "去设置"
            }
        }

        // Environment.isExternalStorageManager exists only from API 30, and on older versions the
        // label keeps its layout text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                binding.storagePermissionResultAll.text = getString(R.string.allowed)
            } else {
                binding.storagePermissionResultAll.text = getString(R.string.rejected)
            }
        }
    }

}
