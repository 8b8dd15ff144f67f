/*
 * Looks up a drawable's resource id by name in the app package taken from AppContext. It falls
 * back to a given default, or to ic_invalid_img, when the name is empty.
 */
package com.obrodex.audiototext.permission;

import android.content.Context;
import android.text.TextUtils;

import com.obrodex.audiototext.cache.prefs.AppContext;
import com.lordatia.audiototext.R;

/**
 * @Description: 资源id工具
 */
public class ResourceIdUtil {

    /**
     * 获取图片资源id，名称为空时返回无效图片的资源id
     *
     * @param imgName 名称
     * @return 返回资源id
     */
    public static int getDrawableId(String imgName) {
        return getDrawableIdOrDefault(imgName, R.drawable.ic_invalid_img);
    }

    /**
     * 获取resId，如果imageName为空则返回默认的resId
     *
     * @param imgName 名称
     * @return res
     */
    public static int getDrawableIdOrDefault(String imgName, int defaultResId) {
        Context context = AppContext.getContext();
        int resId = defaultResId;
        // A null or empty name skips the lookup and keeps the default id.
        if (!TextUtils.isEmpty(imgName)) {
            try {
                // getIdentifier returns 0 when no drawable has that name. So an unknown non-empty
                // name yields 0, not the default.
                resId = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());
            } catch (Exception e) {

            }
        }
        return resId;
    }
}
