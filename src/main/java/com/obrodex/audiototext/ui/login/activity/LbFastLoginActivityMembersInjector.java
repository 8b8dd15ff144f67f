/*
 * Injects two SMS login requests into LbFastLoginActivity. One provider supplies the
 * SmsLoginRequest for smsLoginReq, and the other supplies the SmsLoginSafeRequest for
 * smsLoginSafeReq. injectMembers fetches both on each call and assigns them through static setters
 * that write the fields directly.
 */
package com.obrodex.audiototext.ui.login.activity;

import com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginRequest;
import com.obrodex.audiototext.network.request.login.bindaccount.SmsLoginSafeRequest;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LbFastLoginActivityMembersInjector implements MembersInjector<LbFastLoginActivity> {
  private final Provider<SmsLoginRequest> fastLoginRequestProvider;
  /**
   * Despite the code-request name, it holds the SmsLoginSafeRequest stored in smsLoginSafeReq.
   */
  private final Provider<SmsLoginSafeRequest> fastLoginCodeRequestProvider;

  public LbFastLoginActivityMembersInjector(Provider<SmsLoginRequest> fastLoginRequestProvider,
      Provider<SmsLoginSafeRequest> fastLoginCodeRequestProvider) {
    this.fastLoginRequestProvider = fastLoginRequestProvider;
    this.fastLoginCodeRequestProvider = fastLoginCodeRequestProvider;
  }

  @Override
  public void injectMembers(LbFastLoginActivity instance) {
    // Assigned in order, so a failure in the first provider leaves smsLoginSafeReq unset.
    injectFastLoginRequest(instance, fastLoginRequestProvider.get());
    injectFastLoginCodeRequest(instance, fastLoginCodeRequestProvider.get());
  }

  public static void injectFastLoginRequest(LbFastLoginActivity instance,
      SmsLoginRequest fastLoginRequest) {
    instance.smsLoginReq = fastLoginRequest;
  }

  public static void injectFastLoginCodeRequest(LbFastLoginActivity instance,
      SmsLoginSafeRequest fastLoginCodeRequest) {
    instance.smsLoginSafeReq = fastLoginCodeRequest;
  }
}
