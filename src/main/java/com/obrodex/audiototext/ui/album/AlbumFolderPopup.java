/*
 * Wraps a modal ListPopupWindow that lists album folders from a CursorAdapter and shows the chosen
 * folder's name in a bound TextView. bindTextView must run before any selection, since both the
 * tap path and selectPosition write to that view. setAdapter must run before the popup opens,
 * because the height and the name lookup read its cursor. Picking an item dismisses the popup,
 * updates the label, then notifies the optional listener.
 */
package com.obrodex.audiototext.ui.album;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.ListPopupWindow;

import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.utils.Platform;

/**
 * 专辑文件夹切换的弹窗
 */

public class AlbumFolderPopup {

    private final ListPopupWindow popupWindow;
    private AdapterView.OnItemSelectedListener itemSelectedListener;
    private TextView anchorView;
    private CursorAdapter adapter;

    public AlbumFolderPopup(Context context) {
        popupWindow = new ListPopupWindow(context, null);
        popupWindow.setModal(true);
        final float density = context.getResources().getDisplayMetrics().density;
        // Sizes are in dp converted to pixels; at density 2.0 the list is 432 px wide, shifted 32
        // px right and 96 px up.
        popupWindow.setContentWidth((int) (216 * density));
        popupWindow.setHorizontalOffset((int) (16 * density));
        popupWindow.setVerticalOffset((int) (-48 * density));

        popupWindow.setOnItemClickListener((parent, view, position, id) -> onPopupItemClick(parent, view, position, id));
    }

    /**
     * Builds the Album from the adapter's cursor moved to this row, so position must be within the
     * cursor's rows.
     */
    private void updateSelectedText(Context context, int position) {
        popupWindow.dismiss();

        final Cursor cursor = adapter.getCursor();
        cursor.moveToPosition(position);
        final Album album = Album.valueOf(cursor);
        final String displayName = album.getDisplayName(context);

        if (anchorView.getVisibility() == View.VISIBLE) {
            anchorView.setText(displayName);
        } else {
            // A hidden label fades in over the long animation duration when Platform.hasKitKat is
            // true; otherwise it simply appears.
            if (Platform.hasKitKat()) {
                anchorView.setAlpha(0f);
                anchorView.setVisibility(View.VISIBLE);
                anchorView.setText(displayName);
                anchorView.animate()
                        .alpha(1f)
                        .setDuration(context.getResources().getInteger(android.R.integer.config_longAnimTime))
                        .start();
            } else {
                anchorView.setVisibility(View.VISIBLE);
                anchorView.setText(displayName);
            }
        }
    }

    @SensorsDataInstrumented
    private void onPopupItemClick(AdapterView<?> parent, View view, int position, long id) {
        updateSelectedText(parent.getContext(), position);

        if (itemSelectedListener != null) {
            itemSelectedListener.onItemSelected(parent, view, position, id);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);

    }

    @SensorsDataInstrumented
    private void showPopup(View anchor) {
        final Resources resource = anchor.getResources();
        final int itemHeight = resource.getDimensionPixelSize(R.dimen.album_item_height);
        // Caps the height at six rows: 4 folders give 4 item heights, 10 give 6 and the rest
        // scroll.
        final int windowHeight = adapter.getCount() > 6 ? 6 * itemHeight : adapter.getCount() * itemHeight;
        popupWindow.setHeight(windowHeight);
        popupWindow.show();
        SensorsDataAutoTrackHelper.trackViewOnClick(anchor);
    }

    public void selectPosition(Context context, int position) {
        // Highlights the row and sets the label without calling the item-selected listener, unlike
        // a tap.
        popupWindow.setSelection(position);
        updateSelectedText(context, position);
    }

    public void setAdapter(CursorAdapter adapter) {
        popupWindow.setAdapter(adapter);
        this.adapter = adapter;
    }

    public void setAnchor(View view) {
        popupWindow.setAnchorView(view);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void bindTextView(TextView textView) {
        anchorView = textView;
        // The label starts hidden; updateSelectedText shows it once a folder is chosen.
        anchorView.setVisibility(View.GONE);
        anchorView.setOnClickListener(v -> showPopup(v));
        // A press-and-drag on the label opens the popup and picks an item in one gesture.
        anchorView.setOnTouchListener(popupWindow.createDragToOpenListener(anchorView));
    }
}
