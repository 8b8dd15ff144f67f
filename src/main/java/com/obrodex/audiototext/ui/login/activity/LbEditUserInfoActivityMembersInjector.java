/*
 * Fills four request fields of LbEditUserInfoActivity from their providers. The provider field
 * names do not match what they hold, so the mapping must be read from the types and setters rather
 * than the names. injectMembers fetches one instance from each provider and passes it to a static
 * setter that writes the activity field directly. That means every target field must stay visible
 * within this package.
 */
package com.obrodex.audiototext.ui.login.activity;

import com.obrodex.audiototext.error.request.account.BaseInfoRepository;
import com.obrodex.audiototext.error.request.account.NicknameRepository;
import com.obrodex.audiototext.error.request.account.HeadImageUploader;
import com.obrodex.audiototext.error.request.account.UserBaseInfoRepository;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LbEditUserInfoActivityMembersInjector implements MembersInjector<LbEditUserInfoActivity> {
  /**
   * Despite its name, this provider yields the HeadImageUploader that ends up in editHeadImageReq.
   */
  private final Provider<HeadImageUploader> editUserInfoRequestProvider;
  /**
   * Supplies the UserBaseInfoRepository assigned to userBaseInfoReq.
   */
  private final Provider<UserBaseInfoRepository> editUserInfoSaveRequestProvider;
  /**
   * Supplies the NicknameRepository assigned to editUserNickNameReq.
   */
  private final Provider<NicknameRepository> editUserInfoUploadRequestProvider;
  /**
   * Supplies the BaseInfoRepository assigned to editUserBaseInfoReq.
   */
  private final Provider<BaseInfoRepository> editUserInfoAvatarRequestProvider;

  public LbEditUserInfoActivityMembersInjector(Provider<HeadImageUploader> editUserInfoRequestProvider, Provider<UserBaseInfoRepository> editUserInfoSaveRequestProvider, Provider<NicknameRepository> editUserInfoUploadRequestProvider, Provider<BaseInfoRepository> editUserInfoAvatarRequestProvider) {
    this.editUserInfoRequestProvider = editUserInfoRequestProvider;
    this.editUserInfoSaveRequestProvider = editUserInfoSaveRequestProvider;
    this.editUserInfoUploadRequestProvider = editUserInfoUploadRequestProvider;
    this.editUserInfoAvatarRequestProvider = editUserInfoAvatarRequestProvider;
  }

  @Override
  public void injectMembers(LbEditUserInfoActivity instance) {
    // Each provider is queried once per call, in this order. If a get throws, fields already set
    // keep their new values and the later ones are left unchanged.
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
      UserBaseInfoRepository editUserInfoSaveRequest) {
    instance.userBaseInfoReq = editUserInfoSaveRequest;
  }

  public static void injectEditUserInfoUploadRequest(LbEditUserInfoActivity instance,
      NicknameRepository editUserInfoUploadRequest) {
    instance.editUserNickNameReq = editUserInfoUploadRequest;
  }

  /**
   * The avatar-named parameter is an BaseInfoRepository stored in editUserBaseInfoReq.
   */
  public static void injectEditUserInfoAvatarRequest(LbEditUserInfoActivity instance,
      BaseInfoRepository editUserInfoAvatarRequest) {
    instance.editUserBaseInfoReq = editUserInfoAvatarRequest;
  }
}
