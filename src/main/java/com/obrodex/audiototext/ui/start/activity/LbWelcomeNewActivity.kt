/*
 * Acts as the welcome screen, which blocks startup until the policy is accepted and then chains
 * three ViewModels through LiveData before opening the main screen. The chain is: consent, then
 * appViewModel.init, then readyState, then welcomeViewModel.load, then upgradeState, then
 * startDbUpgrade, then upgradeResult, then loadFinished, and finally navigation. Each observer
 * ignores the emitted value, so any emission moves the chain forward.
 */
package com.obrodex.audiototext.ui.start.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.obrodex.audiototext.config.gotoMainActivity
import com.obrodex.audiototext.config.openPrivacyPolicy
import com.obrodex.audiototext.config.openUserProtocol
import com.obrodex.audiototext.ui.login.dialog.LbPolicyDialog
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LbWelcomeNewActivity : Hilt_LbWelcomeNewActivity(), LbPolicyDialog.PolicyListener {
    /**
     * Assigned in initView before it is used.
     */
    private lateinit var policyDialog: LbPolicyDialog
    private val appViewModel by viewModels<LbWelcomeAppViewModel>()
    private val welcomeViewModel by viewModels<LbWelcomeViewModel>()
    private val dbUpgradeViewModel by viewModels<LbDbUpgradeViewModel>()

    private fun initRequest() {
        appViewModel.readyState.observe(this) {
            welcomeViewModel.load()
        }
        welcomeViewModel.upgradeState.observe(this) {
            dbUpgradeViewModel.startDbUpgrade()
        }
        // The chain continues whatever the upgrade result is.
        dbUpgradeViewModel.upgradeResult.observe(this) {
            welcomeViewModel.loadFinished.postValue(true)
        }

        welcomeViewModel.loadFinished.observe(this) {
            gotoMainActivity()
            // Calling finish removes the welcome screen from the back stack after navigation.
            finish()
        }
    }

    private fun initView() {
        policyDialog = LbPolicyDialog(this)
        policyDialog.setPolicyListener(this)
        // If the user agreed earlier, startup begins at once. Otherwise it waits for the dialog's
        // onAgreed callback.
        if (policyDialog.isAgreed()) {
            onAgreed()
        } else {
            policyDialog.show()
        }
    }

    /**
     * Declining exits the screen without running startup.
     */
    override fun onExitConfirmed() {
        finish()
    }

    override fun onUserAgreementClick() {
        openUserProtocol()
    }

    override fun onAgreed() {
        appViewModel.init()
    }

    override fun onPrivacyPolicyClick() {
        openPrivacyPolicy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val intent = getIntent()
        // An instance is already running and was only brought to the front
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }
        // initView may start appViewModel.init before initRequest registers its observers. This
        // still works because readyState is posted later from a coroutine, and LiveData delivers
        // its latest value to observers added afterwards.
        initView()
        initRequest()
    }

}
