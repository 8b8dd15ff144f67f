package com.obrodex.audiototext.ui.login.activity;

import com.obrodex.audiototext.network.request.login.bindaccount.BindAccountRequest;
import com.obrodex.audiototext.network.request.login.bindaccount.BindAccountSafeRequest;
import dagger.MembersInjector;

public final class LbFastBindActivityMembersInjector implements MembersInjector<LbFastBindActivity> {
  /**
   * Static setters write fields directly, so bindAccountRequest and bindAccountSafeRequest must
   * stay visible within this package.
   */
  public static void injectFastBindRequest(LbFastBindActivity instance,
      BindAccountRequest fastBindRequest) {
    instance.bindAccountRequest = fastBindRequest;
  }

  /**
   * fastBindVerifyRequest is stored in bindAccountSafeRequest.
   */
  public static void injectFastBindVerifyRequest(LbFastBindActivity instance,
      BindAccountSafeRequest fastBindVerifyRequest) {
    instance.bindAccountSafeRequest = fastBindVerifyRequest;
  }
}
