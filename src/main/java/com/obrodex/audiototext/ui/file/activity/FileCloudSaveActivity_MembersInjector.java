package com.obrodex.audiototext.ui.file.activity;

import dagger.MembersInjector;

import com.obrodex.audiototext.cloud.file.delete.CloudFileDeleteRequest;
import com.obrodex.audiototext.network.request.cloud.CloudFileListRequest;
import com.obrodex.audiototext.network.request.cloud.CloudSearchRequest;

/**
 * Each setter touches one field, so their order does not matter. Field names differ from parameter
 * types: CloudSearchRequest goes into cloudSearchListService and CloudFileListRequest into
 * cloudFileListService.
 */
public final class FileCloudSaveActivity_MembersInjector implements MembersInjector<LbFileCloudSaveActivity> {
    public static void injectFirstDependency(LbFileCloudSaveActivity instance, CloudFileDeleteRequest cloudFileDeleteService) {
        instance.cloudFileDeleteService = cloudFileDeleteService;
    }

    public static void injectSecondDependency(LbFileCloudSaveActivity instance, CloudSearchRequest cloudSearchListService) {
        instance.cloudSearchListService = cloudSearchListService;
    }

    public static void injectThirdDependency(LbFileCloudSaveActivity instance, CloudFileListRequest cloudFileListService) {
        instance.cloudFileListService = cloudFileListService;
    }
}
