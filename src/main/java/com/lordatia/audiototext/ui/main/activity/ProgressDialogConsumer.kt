/*
 * Forwards progress updates to the activity's loading bar, but only those whose source equals the
 * simple class name of the cloud upload task model.
 */
package com.lordatia.audiototext.ui.main.activity

import com.obrodex.audiototext.cloud.upload.CloudUploadTaskModel as ProgressDialogSource
import com.obrodex.audiototext.data.usecase.ProgressDialogUseCase
import com.obrodex.audiototext.util.AppLogger as LogUtil
import io.reactivex.functions.Consumer

class ProgressDialogConsumer(private val activity: LbMainActivity) : Consumer<ProgressDialogUseCase> {
    override fun accept(value: ProgressDialogUseCase) {
        LogUtil.log("", "subscribeProgressDialog ${value.source}")
        // Events from any other source are logged above and then dropped.
        if (value.source == ProgressDialogSource::class.java.simpleName) {
            activity.loadingBar.update(activity, value)
        }
    }
}
