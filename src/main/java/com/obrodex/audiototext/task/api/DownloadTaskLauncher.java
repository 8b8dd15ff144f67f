/*
 * Downloads a file from a URL and reports the outcome in one of two ways. If a DownloadCallback is
 * set it takes precedence; otherwise a PublishSubject is used. startDownload hands the url and
 * prefix to UrlDownloader and ignores start and progress events. On success the subject receives a
 * FileExtResponse that carries the item and is labelled with the prefix. On failure the current
 * subject is swapped out before it is terminated with an error.
 */
package com.obrodex.audiototext.task.api;

import io.reactivex.subjects.PublishSubject;

import com.fenvavan.R;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.function.download.model.DownloadInfo;
import com.obrodex.audiototext.function.download.urlconnection.UrlDownloader;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.exception.ServerException;
import com.obrodex.audiototext.subtitle.FileExtResponse;

public class DownloadTaskLauncher {

    /**
     * When non-null, every result goes here and the subject is never used.
     */
    private DownloadCallback callback;

    public interface DownloadCallback {
        void onDownloadSuccess(FileExtItem fileExtItem, String url, String prefix);

        void onDownloadFailure(FileExtItem fileExtItem, String prefix);
    }

    public void startDownload(FileExtItem fileExtItem, String url, String prefix) {
        new UrlDownloader(url, prefix)
                .start(new com.obrodex.audiototext.function.download.urlconnection.DownloadCallback() {

                    @Override
                    public void onStart(DownloadInfo downloadInfo) {

                    }

                    @Override
                    public void onSuccess(DownloadInfo downloadInfo) {
                        if (callback != null) {
                            callback.onDownloadSuccess(fileExtItem, url, prefix);
                        } else {
                            FileExtResponse fileExtResponse = new FileExtResponse();
                            fileExtResponse.setLabel(prefix);
                            fileExtResponse.setFileExt(fileExtItem);
                            resultSubject.onNext(fileExtResponse);
                        }
                    }

                    @Override
                    public void onProgress(DownloadInfo downloadInfo, int progress) {

                    }

                    @Override
                    public void onFailure(DownloadInfo downloadInfo) {
                        if (callback != null) {
                            // The failure callback receives an empty prefix, not the prefix this
                            // download was started with.
                            callback.onDownloadFailure(fileExtItem, "");
                        } else {
                            // The subject is replaced before onError is called, so a download that
                            // finishes later emits to the new instance and not to the terminated
                            // one.
                            PublishSubject<FileExtResponse> failedSubject = resultSubject;
                            resultSubject = PublishSubject.create();
                            failedSubject.onError(new ServerException(AppContext.INSTANCE.getContext().getString(R.string.download_file_fail), -5200001));
                        }
                    }
                });
    }

    /**
     * One instance is shared by startDownload calls on this launcher until a failure terminates it;
     * a fresh instance then takes its place.
     */
    private PublishSubject<FileExtResponse> resultSubject = PublishSubject.create();

    /**
     * Returns the current instance only. A caller holding an earlier reference sees nothing
     * further once a failure has swapped it out.
     */
    public PublishSubject<FileExtResponse> getResultSubject() {
        return resultSubject;
    }
}
