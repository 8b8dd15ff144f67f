/*
 * Fills the three cloud request fields of an LbFileCloudSaveActivity: a delete request, a search
 * request and a file-list request. injectMembers takes one instance from each provider in that
 * order and passes it to the matching static setter. Each setter writes one m-prefixed field of
 * the activity and can also be called alone.
 */
package com.obrodex.audiototext.ui.file.activity;

import dagger.MembersInjector;
import javax.inject.Provider;

import com.obrodex.audiototext.cloud.file.delete.CloudFileDeleteRequest;
import com.obrodex.audiototext.network.request.cloud.CloudFileListRequest;
import com.obrodex.audiototext.network.request.cloud.CloudSearchRequest;

public final class FileCloudSaveActivity_MembersInjector implements MembersInjector<LbFileCloudSaveActivity> {
  private final Provider<CloudFileDeleteRequest> cloudFileDeleteServiceProvider;
  private final Provider<CloudSearchRequest> cloudSearchListServiceProvider;
  private final Provider<CloudFileListRequest> cloudFileListServiceProvider;

  public FileCloudSaveActivity_MembersInjector(Provider<CloudFileDeleteRequest> cloudFileDeleteServiceProvider, Provider<CloudSearchRequest> cloudSearchListServiceProvider, Provider<CloudFileListRequest> cloudFileListServiceProvider) {
    this.cloudFileDeleteServiceProvider = cloudFileDeleteServiceProvider;
    this.cloudSearchListServiceProvider = cloudSearchListServiceProvider;
    this.cloudFileListServiceProvider = cloudFileListServiceProvider;
  }

  @Override
  public void injectMembers(LbFileCloudSaveActivity instance) {
    // Every injection asks each provider again, so the activity gets the instance that the
    // provider's binding yields at that moment. The three calls are independent: the fields may be
    // set in any order.
    injectCloudFileDeleteService(instance, cloudFileDeleteServiceProvider.get());
    injectCloudSearchListService(instance, cloudSearchListServiceProvider.get());
    injectCloudFileListService(instance, cloudFileListServiceProvider.get());
  }

    /**
     * The assignment has no null check, so a null passed here leaves the activity's field null.
     * The field must stay visible from this package for the direct write to compile.
     */
    public static void injectCloudFileDeleteService(LbFileCloudSaveActivity instance, CloudFileDeleteRequest cloudFileDeleteService) {
        instance.mCloudFileDeleteService = cloudFileDeleteService;
    }

    public static void injectCloudSearchListService(LbFileCloudSaveActivity instance, CloudSearchRequest cloudSearchListService) {
        instance.mCloudSearchListService = cloudSearchListService;
    }

    public static void injectCloudFileListService(LbFileCloudSaveActivity instance, CloudFileListRequest cloudFileListService) {
        instance.mCloudFileListService = cloudFileListService;
    }
}
