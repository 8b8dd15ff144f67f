/*
 * Posts a body holding only the common signed fields (device id, timestamp, product info and
 * datasign) to SmsApi.imgVerCode. It returns the parsed DefaultResultBean after the scheduler and
 * result transforms.
 */
package com.obrodex.audiototext.network.request.login.bindaccount

import com.google.gson.Gson
import com.obrodex.audiototext.network.ApiClient
import com.obrodex.audiototext.network.beans.DefaultResultBean
import com.obrodex.audiototext.network.request.BaseRequest
import com.obrodex.audiototext.rx.transform.ApiResultTransformer
import com.obrodex.audiototext.rx.transform.SchedulerTransformers
import io.reactivex.Observable

/** Fetches an image code; its message carries the picture as Base64 (api/v4/imgvercode). */
class ImgVerCodeRequest : BaseRequest() {

    /**
     * The Retrofit Observable is cold, so each subscription sends its own request and nothing is
     * sent until someone subscribes.
     */
    fun requestImgVerCode(): Observable<DefaultResultBean> =
        ApiClient.getInstance().retrofit.create(SmsApi::class.java)
            .imgVerCode(signedAccountBody())
            .map { Gson().fromJson(it, DefaultResultBean::class.java) }
            .compose(SchedulerTransformers.Factory.ioMain())
            .compose(ApiResultTransformer.Factory.transformer())
}
