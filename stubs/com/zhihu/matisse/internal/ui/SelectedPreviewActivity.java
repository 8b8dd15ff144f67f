/* Stand-in for Matisse (com.zhihu.matisse 0.5.x, not served by Maven Central): only the members the app calls. */
package com.zhihu.matisse.internal.ui;

import android.net.Uri;
import android.os.Bundle;

/** Preview of the current selection: shows the first selected item. */
public class SelectedPreviewActivity extends BasePreviewActivity {
    @Override
    protected Uri shownUri(Bundle selection) {
        return firstSelected(selection);
    }
}
