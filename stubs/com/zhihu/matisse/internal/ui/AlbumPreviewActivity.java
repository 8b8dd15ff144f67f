/* Stand-in for Matisse (com.zhihu.matisse 0.5.x, not served by Maven Central): only the members the app calls. */
package com.zhihu.matisse.internal.ui;

import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.internal.entity.Item;

/** Preview opened from the grid: shows the item that was pressed (extra_item). */
public class AlbumPreviewActivity extends BasePreviewActivity {
    @Override
    protected Uri shownUri(Bundle selection) {
        Item item = getIntent().getParcelableExtra("extra_item");
        return item != null ? item.getContentUri() : firstSelected(selection);
    }
}
