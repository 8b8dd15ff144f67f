/*
 * Injects the two account-binding requests into LbFastBindActivity. injectMembers takes one
 * instance from each provider and hands it to a static setter. One setter stores a
 * BindAccountRequest in bindAccountReq and the other stores a BindAccountSafeRequest in
 * bindAccountSafeReq. The setters can also be called on their own to assign a single field.
 */
package com.obrodex.audiototext.ui.login.activity;

import com.obrodex.audiototext.network.request.login.bindaccount.BindAccountRequest;
import com.obrodex.audiototext.network.request.login.bindaccount.BindAccountSafeRequest;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LbFastBindActivityMembersInjector implements MembersInjector<LbFastBindActivity> {
  /**
   * Supplies the BindAccountRequest written to bindAccountReq.
   */
  private final Provider<BindAccountRequest> fastBindRequestProvider;
  /**
   * Supplies the BindAccountSafeRequest written to bindAccountSafeReq.
   */
  private final Provider<BindAccountSafeRequest> fastBindVerifyRequestProvider;

  public LbFastBindActivityMembersInjector(Provider<BindAccountRequest> fastBindRequestProvider, Provider<BindAccountSafeRequest> fastBindVerifyRequestProvider) {
    this.fastBindRequestProvider = fastBindRequestProvider;
    this.fastBindVerifyRequestProvider = fastBindVerifyRequestProvider;
  }

  @Override
  public void injectMembers(LbFastBindActivity instance) {
    // The plain request is set first. If its provider throws, bindAccountSafeReq is not touched.
    injectFastBindRequest(instance, fastBindRequestProvider.get());
    injectFastBindVerifyRequest(instance, fastBindVerifyRequestProvider.get());
  }

  /**
   * Static setters write fields directly, so bindAccountReq and bindAccountSafeReq must
   * stay visible within this package.
   */
  public static void injectFastBindRequest(LbFastBindActivity instance,
      BindAccountRequest fastBindRequest) {
    instance.bindAccountReq = fastBindRequest;
  }

  /**
   * fastBindVerifyRequest is stored in bindAccountSafeReq.
   */
  public static void injectFastBindVerifyRequest(LbFastBindActivity instance,
      BindAccountSafeRequest fastBindVerifyRequest) {
    instance.bindAccountSafeReq = fastBindVerifyRequest;
  }
}
