/* Stand-in for Matisse (com.zhihu.matisse 0.5.x, not served by Maven Central): only the members the app calls. */
package com.zhihu.matisse.internal.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.SelectedItemCollection;

import java.util.ArrayList;

/**
 * Shows one item full size with "back" and "apply". It hands the selection it was given
 * (extra_default_bundle) back in extra_result_bundle; "apply" also sets extra_result_apply.
 */
public abstract class BasePreviewActivity extends Activity {
    public static final String EXTRA_DEFAULT_BUNDLE = "extra_default_bundle";
    public static final String EXTRA_RESULT_BUNDLE = "extra_result_bundle";
    public static final String EXTRA_RESULT_APPLY = "extra_result_apply";
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    /** The item shown first. */
    protected abstract Uri shownUri(Bundle selection);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle selection = getIntent().getBundleExtra(EXTRA_DEFAULT_BUNDLE);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        Uri uri = selection == null ? null : shownUri(selection);
        if (uri != null) image.setImageURI(uri);
        // Only the one item is shown in this stub, whereas Matisse's preview pages through items
        // in a ViewPager.
        root.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button back = new Button(this);
        back.setText("Back");
        back.setOnClickListener(v -> finishWith(selection, false));
        Button apply = new Button(this);
        apply.setText("Apply");
        apply.setOnClickListener(v -> finishWith(selection, true));
        root.addView(back);
        root.addView(apply);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        finishWith(getIntent().getBundleExtra(EXTRA_DEFAULT_BUNDLE), false);
    }

    /**
     * The selection is handed back exactly as received, since this stub offers no check box;
     * Matisse's preview lets items be checked or unchecked and returns the edited selection.
     */
    void finishWith(Bundle selection, boolean apply) {
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT_BUNDLE, selection == null ? new Bundle() : selection);
        result.putExtra(EXTRA_RESULT_APPLY, apply);
        result.putExtra(EXTRA_RESULT_ORIGINAL_ENABLE, getIntent().getBooleanExtra(EXTRA_RESULT_ORIGINAL_ENABLE, false));
        setResult(RESULT_OK, result);
        finish();
    }

    static Uri firstSelected(Bundle selection) {
        ArrayList<Item> items = selection.getParcelableArrayList(SelectedItemCollection.STATE_SELECTION);
        return items == null || items.isEmpty() ? null : items.get(0).getContentUri();
    }
}
