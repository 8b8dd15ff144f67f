/*
 * Shows banner images through Glide for the banner library's loader hook. A BannerBean loads its
 * URL, or its id when the URL is empty, and the id also serves as the placeholder; any other data
 * is loaded as is, with a default banner drawable as the placeholder.
 */
package com.obrodex.audiototext.function.image.glide;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obrodex.audiototext.network.beans.config.BannerBean;
import com.lordatia.audiototext.R;

import cn.hd.banner.loader.ImageLoader;

/**
 * 使用glide加载网络图片实现，可自行替换
 */
public class BannerGlideLoader extends ImageLoader {
    private void displayImage(Context context, Object resources, int errorResId, ImageView view){
        // The application context ties the request to the app's lifecycle rather than the caller's
        // screen.
        Glide.with(context.getApplicationContext())
                .load(resources)
                .placeholder(errorResId)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .priority(Priority.HIGH)
                .into(view);
    }

    @Override
    public void displayImage(Context context, Object data, ImageView imageView) {
        if (data instanceof BannerBean){
            BannerBean bean = (BannerBean) data;
            if (TextUtils.isEmpty(bean.getUrl())){
                displayImage(context, bean.getId(), bean.getId(), imageView);
            }else {
                displayImage(context, bean.getUrl(), bean.getId(), imageView);
            }
        }else {
            displayImage(context, data, R.drawable.default_banner1, imageView);
        }
    }

}
