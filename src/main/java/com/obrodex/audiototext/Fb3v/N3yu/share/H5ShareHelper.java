/*
 * Produces web links that open a shared recording in a browser. getShareH5Url reads the share URL
 * from the upload reply and hands it to buildShareUrl. buildShareUrl puts that URL in the id
 * parameter of the H5 audio-share page and adds a URL-encoded software name as softname.
 * shareCloudFile builds a different link for cloud transcription: it packs the cloud share tag and
 * the local audio duration into JSON and Base64-encodes it as the content parameter of the private
 * share page. It then appends the extraction code, copies the whole text to the clipboard and
 * shows a toast.
 */
package com.obrodex.audiototext.Fb3v.N3yu.share;

import android.app.Activity;

import com.google.gson.Gson;
import com.obrodex.audiototext.data.items.FileExtItem;
import com.obrodex.audiototext.network.beans.cloud.share.H5ShareCloudFileBean;
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean;
import com.obrodex.audiototext.network.beans.share.ShareUploadedFileBean;
import com.obrodex.audiototext.network.config.AppUrls;
import com.obrodex.audiototext.runc.base64.Base64Util;
import com.obrodex.audiototext.file.util.FileUtilKtKt;
import com.obrodex.audiototext.runc.share.ClipCopierKt;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.weight.toast.CustomToast;
import com.lordatia.audiototext.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * H5 链接分享
 */
public class H5ShareHelper {

    /**
     *
     * @param fileExtItem 要处理的文件
     * @param shareBlockVoucherBean 后台返回信息
     */
    public String getShareH5Url(FileExtItem fileExtItem,
                            ShareUploadedFileBean shareBlockVoucherBean) {
        AppLogger.info(LOG_TAG, "getShareH5Url " + fileExtItem);
        // 获取文件上传后的分享tag
        String shareTag = shareBlockVoucherBean.getSharetag();
        String shareUrl = shareBlockVoucherBean.getShareurl();

        String urlAddr = buildShareUrl(fileExtItem, shareTag, shareUrl);
        AppLogger.info(LOG_TAG, urlAddr);

        return urlAddr;
    }

    /**
     * 分享云转写文件，copy 包含了分享码的 h5 地址
     * @param fileExtItem 要处理的文件数据
     * @param cloudFileInfoBean 从 服务器获取的分享码 信息
     */
    public void shareCloudFile(Activity activity, FileExtItem fileExtItem,
                                      CloudFileInfoBean cloudFileInfoBean) {
        AppLogger.info(LOG_TAG, "onShareCloudTaskTaskComplete " + fileExtItem);
        String cloudShareTag = cloudFileInfoBean.getSharetag();
        H5ShareCloudFileBean shareFileBean = new H5ShareCloudFileBean();

        // The duration comes from the local audio file at the item's path, not from the cloud
        // info.
        shareFileBean.setSharetag(cloudShareTag)
                .setDuration(FileUtilKtKt.getAudioDuration(new File(fileExtItem.getFilePath()))); // h5 显示长度

        Gson gson = new Gson();
        String json = gson.toJson(shareFileBean);
        AppLogger.info(LOG_TAG, json);
        // Line breaks are removed from the Base64 text so the token stays on one line inside the
        // URL query.
        String token = Base64Util.encode(json).replace("\n","");

        // The copied text is the prompt, the link with its token, the extraction-code label and
        // the share code, in that order.
        String incContent = activity.getString(R.string.copy_util_copy_the_link_open_browser_)
                + AppUrls.getSharePrivateUrl().concat("?content=") + token
                + activity.getString(R.string.copy_util_extraction_code)
                + cloudFileInfoBean.getSharecode();

        ClipCopierKt.copyText(activity, incContent);

        CustomToast.showLongText(activity,
                activity.getString(R.string.toast_link_is_copied_please_paste));

        AppLogger.info(LOG_TAG, incContent);
    }

    private final String LOG_TAG = "H5Sharer";

    public String buildShareUrl(FileExtItem fileExtItem, String shareTag, String shareUrl) {

        String urlAddr;
        try {
            urlAddr = AppUrls.getH5BaseUrl().concat("m/audio-share/?id=").concat(shareUrl).concat("&softname=")
                    .concat(URLEncoder.encode("录音识别王", "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this fallback is not
            // expected to run; it gives the same link without softname.
            e.printStackTrace();
            urlAddr = AppUrls.getH5BaseUrl().concat("m/audio-share/?id=").concat(shareUrl);
        }
        return urlAddr;
    }
}
