/* Stand-in for Matisse (com.zhihu.matisse 0.5.x, not served by Maven Central): only the members the app calls. */
package com.zhihu.matisse.internal.utils;

import android.content.Context;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

public final class PhotoMetadataUtils {
    /** Null when the item's kind is one the picker shows; else the reason it is refused. */
    public static IncapableCause isAcceptable(Context context, Item item) {
        SelectionSpec spec = SelectionSpec.getInstance();
        if ((spec.onlyShowImages && !item.isImage()) || (spec.onlyShowVideos && !item.isVideo())
                || (!item.isImage() && !item.isVideo())) {
            return new IncapableCause("Unsupported file type");
        }
        return null;
    }

    public static float getSizeInMB(long sizeInBytes) {
        return sizeInBytes / 1024f / 1024f;
    }
}
