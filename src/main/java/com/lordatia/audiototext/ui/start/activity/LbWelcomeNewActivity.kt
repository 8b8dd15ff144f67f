/*
 * Runs the startup chain behind a policy dialog: all four LiveData observers are registered, then
 * the dialog is shown. Agreeing posts to the app view model's start stream, which starts the
 * welcome view model's load; its upgrade state starts the database upgrade, whose result posts
 * loadFinished on the welcome view model. An emission on the app view model's navigate stream
 * opens the main screen and closes this one, and exiting from the dialog just finishes.
 */
package com.lordatia.audiototext.ui.start.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.obrodex.audiototext.config.gotoMainActivity
import com.obrodex.audiototext.ui.login.dialog.LbPolicyDialog
import com.obrodex.audiototext.ui.start.activity.LbDbUpgradeViewModel
import com.obrodex.audiototext.ui.start.activity.LbWelcomeAppViewModel
import com.obrodex.audiototext.ui.start.activity.LbWelcomeViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LbWelcomeNewActivity : Hilt_LbWelcomeNewActivity(), LbPolicyDialog.PolicyListener {

    /**
     * Lateinit; it is assigned in initRequest before the dialog can call back, so onAgreed and
     * onExitConfirmed can dismiss it.
     */
    private lateinit var policyDialog: LbPolicyDialog

    private val appViewModel by viewModels<LbWelcomeAppViewModel>()
    private val welcomeViewModel by viewModels<LbWelcomeViewModel>()
    private val dbUpgradeViewModel by viewModels<LbDbUpgradeViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        initView()
    }

    private fun initView(){
        // Each observer ignores the Boolean it receives and acts on any emission, true or false;
        // with this activity as owner, values arrive only while it is at least started.
        appViewModel.loadNavigateLiveData.observe(this, NavigateFinishObserver(this))
        appViewModel.navigteStartLiveData.observe(this, WelcomeStartObserver(this))
        welcomeViewModel.upgradeState.observe(this, DbUpgradeObserver(this))
        dbUpgradeViewModel.upgradeResult.observe(this, WelcomeResultObserver(this))
        initRequest()
    }

    private fun initRequest(){
        // 显示用户政策弹窗，同意后再继续启动流程
        policyDialog = LbPolicyDialog.newInstance().apply {
            listener.set(this@LbWelcomeNewActivity)
        }
        policyDialog.show(supportFragmentManager)
    }

    override fun onAgreed() {
        policyDialog.dismiss()
        // postValue hands the value over on the main thread later, where WelcomeStartObserver
        // picks it up.
        appViewModel.navigteStartLiveData.postValue(true)
    }

    override fun onUserAgreementClick() {
    }

    override fun onPrivacyPolicyClick() {
    }

    override fun onExitConfirmed() {
        policyDialog.dismiss()
        finish()
    }

    private class WelcomeStartObserver(
        private val activity: LbWelcomeNewActivity
    ) : Observer<Boolean> {
        override fun onChanged(result: Boolean) {
            activity.welcomeViewModel.load()
        }

    }

    private class WelcomeResultObserver(
        private val activity: LbWelcomeNewActivity
    ) : Observer<Boolean> {
        override fun onChanged(result: Boolean) {
            // This activity does not observe loadFinished itself; it only posts it back to the
            // welcome view model.
            activity.welcomeViewModel.loadFinished.postValue(true)
        }

    }

    private class DbUpgradeObserver(
        private val activity: LbWelcomeNewActivity
    ) : Observer<Boolean> {
        override fun onChanged(result: Boolean) {
            activity.dbUpgradeViewModel.startDbUpgrade()
        }
    }

    private class NavigateFinishObserver(
        private val activity: LbWelcomeNewActivity
    ) : Observer<Boolean> {
        override fun onChanged(loadLiveData: Boolean) {
            gotoMainActivity(activity)
            // Finishing removes the welcome screen from the back stack once the main screen is
            // opened.
            activity.finish()
        }

    }

}
