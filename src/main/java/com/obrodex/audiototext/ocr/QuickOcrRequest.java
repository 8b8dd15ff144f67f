/*
 * Wraps the blocking quick OCR upload in an RxJava Observable and turns the server reply into
 * either a QuickOcrBean or a MessageException. quickOcr emits the raw body once, passes it to
 * parseResult, logs any error and then delivers the outcome on the main thread. parseResult treats
 * an empty body as a network problem and maps the reply code 10000 to success. Each other listed
 * code maps to its own string resource, and any unlisted code maps to the unknown-error message.
 */
package com.obrodex.audiototext.ocr;

import android.text.TextUtils;

import com.fenvavan.R;
import com.google.gson.Gson;
import com.obrodex.audiototext.error.MessageException;
import com.obrodex.audiototext.network.request.BaseRequest;
import com.obrodex.audiototext.network.beans.ocr.QuickOcrBean;
import com.obrodex.audiototext.network.beans.ocr.QuickOcrParam;
import com.obrodex.audiototext.util.AppLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class QuickOcrRequest extends BaseRequest {

    /**
     * 快速识别
     */
    public Observable<QuickOcrBean> quickOcr(QuickOcrParam param) {
        // The emitter sends exactly one value and then completes; subscribeOn(io) keeps the
        // blocking HTTP call off the subscriber's thread.
        return Observable.<String>create(emitter -> {
                    emitter.onNext(QuickOcrHttpUtil.postQuickOcr(param));
                    emitter.onComplete();
                })
                .flatMap(s -> parseResult(s))
                .doOnError(throwable -> onRequestError(throwable))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 解析返回结果
     */
    private Observable<QuickOcrBean> parseResult(String s) {
        // An empty string covers every failure path of postQuickOcr, including an empty file, so
        // all of them show the network hint.
        if (TextUtils.isEmpty(s)) {
            return Observable.error(new MessageException(context.getString(R.string.toast_please_use_in_net)));
        }
        // Malformed JSON makes Gson throw inside flatMap, and RxJava delivers that to onError
        // instead of crashing.
        QuickOcrBean quickOcrBean = new Gson().fromJson(s, QuickOcrBean.class);
        // Only 10000 is success; for example, code 18431 becomes a MessageException carrying the
        // text of err_quick_ocr_18431.
        if (quickOcrBean.getCode() == 10000) {
            return Observable.just(quickOcrBean);
        } else if (quickOcrBean.getCode() == 18430) {
            return Observable.error(new MessageException(context.getString(com.lordatia.audiototext.R.string.err_quick_ocr_18430)));
        } else if (quickOcrBean.getCode() == 18431) {
            return Observable.error(new MessageException(context.getString(com.lordatia.audiototext.R.string.err_quick_ocr_18431)));
        } else if (quickOcrBean.getCode() == 18432) {
            return Observable.error(new MessageException(context.getString(com.lordatia.audiototext.R.string.err_quick_ocr_18432)));
        } else if (quickOcrBean.getCode() == 18433) {
            return Observable.error(new MessageException(context.getString(com.lordatia.audiototext.R.string.err_quick_ocr_18433)));
        } else if (quickOcrBean.getCode() == 18434) {
            return Observable.error(new MessageException(context.getString(com.lordatia.audiototext.R.string.err_quick_ocr_18434)));
        } else if (quickOcrBean.getCode() == 19050) {
            return Observable.error(new MessageException(context.getString(com.lordatia.audiototext.R.string.err_quick_ocr_19050)));
        } else if (quickOcrBean.getCode() == 19051) {
            return Observable.error(new MessageException(context.getString(com.lordatia.audiototext.R.string.err_quick_ocr_19051)));
        } else if(quickOcrBean.getCode() ==10060){
            return Observable.error(new MessageException(context.getString(com.lordatia.audiototext.R.string.err_quick_ocr_10060)));
        }
        else {
            return Observable.error(new MessageException(context.getString(com.lordatia.audiototext.R.string.err_quick_ocr_unknown)));
        }
    }

    /**
     * 请求异常处理
     */
    private void onRequestError(Throwable throwable) throws Exception {
        // doOnError only logs, and the error still reaches the subscriber unchanged.
        AppLogger.d("QuickOcrRequest", "" + throwable.getMessage());
    }
}
