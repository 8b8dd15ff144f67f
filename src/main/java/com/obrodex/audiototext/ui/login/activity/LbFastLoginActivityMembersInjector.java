package com.obrodex.audiototext.ui.login.activity;

import com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginRequest;
import com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginSafeRequest;
import dagger.MembersInjector;

public final class LbFastLoginActivityMembersInjector implements MembersInjector<LbFastLoginActivity> {
  /**
   * Writes smsLoginReq and smsLoginSafeReq directly. Both fields must remain non-private and in
   * this package.
   */
  public static void injectFastLoginRequest(LbFastLoginActivity instance,
      SmsLoginRequest fastLoginRequest) {
    instance.smsLoginReq = fastLoginRequest;
  }

  public static void injectFastLoginCodeRequest(LbFastLoginActivity instance,
      SmsLoginSafeRequest fastLoginCodeRequest) {
    instance.smsLoginSafeReq = fastLoginCodeRequest;
  }
}
