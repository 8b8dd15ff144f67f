package com.obrodex.audiototext.ui.login.activity;

import com.obrodex.audiototext.error.request.userinfo.EditUserBaseInfoRequest;
import com.obrodex.audiototext.error.request.userinfo.EditUserNickNameRequest;
import com.obrodex.audiototext.error.request.account.HeadImageUploader;
import com.obrodex.audiototext.error.request.userinfo.UserBaseInfoRequest;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each setter assigns one field directly, so all four must stay non-private. Parameter names do
 * not match their types or fields, so go by the type and the target field.
 */
public final class LbEditUserInfoActivityMembersInjector implements MembersInjector<LbEditUserInfoActivity> {
  private final Provider<HeadImageUploader> editUserInfoRequestProvider;
  private final Provider<UserBaseInfoRequest> editUserInfoSaveRequestProvider;
  private final Provider<EditUserNickNameRequest> editUserInfoUploadRequestProvider;
  private final Provider<EditUserBaseInfoRequest> editUserInfoAvatarRequestProvider;

  public LbEditUserInfoActivityMembersInjector(Provider<HeadImageUploader> editUserInfoRequestProvider, Provider<UserBaseInfoRequest> editUserInfoSaveRequestProvider, Provider<EditUserNickNameRequest> editUserInfoUploadRequestProvider, Provider<EditUserBaseInfoRequest> editUserInfoAvatarRequestProvider) {
    this.editUserInfoRequestProvider = editUserInfoRequestProvider;
    this.editUserInfoSaveRequestProvider = editUserInfoSaveRequestProvider;
    this.editUserInfoUploadRequestProvider = editUserInfoUploadRequestProvider;
    this.editUserInfoAvatarRequestProvider = editUserInfoAvatarRequestProvider;
  }

  @Override
  public void injectMembers(LbEditUserInfoActivity instance) {
    injectEditUserInfoRequest(instance, editUserInfoRequestProvider.get());
    injectEditUserInfoSaveRequest(instance, editUserInfoSaveRequestProvider.get());
    injectEditUserInfoUploadRequest(instance, editUserInfoUploadRequestProvider.get());
    injectEditUserInfoAvatarRequest(instance, editUserInfoAvatarRequestProvider.get());
  }

  public static void injectEditUserInfoRequest(LbEditUserInfoActivity instance,
      HeadImageUploader editUserInfoRequest) {
    instance.editHeadImageReq = editUserInfoRequest;
  }

  public static void injectEditUserInfoSaveRequest(LbEditUserInfoActivity instance,
      UserBaseInfoRequest editUserInfoSaveRequest) {
    instance.userBaseInfoReq = editUserInfoSaveRequest;
  }

  public static void injectEditUserInfoUploadRequest(LbEditUserInfoActivity instance,
      EditUserNickNameRequest editUserInfoUploadRequest) {
    instance.editUserNickNameReq = editUserInfoUploadRequest;
  }

  /**
   * The avatar-named parameter is an EditUserBaseInfoRequest stored in editUserBaseInfoReq.
   */
  public static void injectEditUserInfoAvatarRequest(LbEditUserInfoActivity instance,
      EditUserBaseInfoRequest editUserInfoAvatarRequest) {
    instance.editUserBaseInfoReq = editUserInfoAvatarRequest;
  }
}
