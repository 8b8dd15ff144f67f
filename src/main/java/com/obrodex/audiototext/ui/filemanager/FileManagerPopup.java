/*
 * Shows a drop-down menu for the file manager screen and reports the chosen action to a
 * FileManagerMenuListener. show closes any menu still open, inflates the menu layout, opens it
 * below the anchor and then wires each entry. The batch entry appears only when showBatchManage is
 * true, and the sort entry is always hidden. Each menu click closes the popup before passing its
 * FileManagerMenuType to the listener, and every dismissal also calls onFileManagerMenuDismiss.
 */
package com.obrodex.audiototext.ui.filemanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obrodex.audiototext.runc.channel.ChannelHelper;
import com.lordatia.audiototext.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 文件管理页面 Popup 菜单
 */
public class FileManagerPopup {

    /**
     * Holds the most recently shown popup; dismiss acts on it. The field is not cleared after the
     * popup closes.
     */
    private PopupWindow popupWindow = null;

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public void show(View anchorView, Context context, boolean showBatchManage, FileManagerMenuListener listener) {
        // Keeps one menu open at a time when show is called repeatedly. The old popup's own
        // dismiss listener still fires.
        dismiss();

        ChannelHelper.isDomesticBuild();

        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.files_popup_window, null, false);

        View menuImport = contentView.findViewById(R.id.menu_import_file);
        View menuAddFolder = contentView.findViewById(R.id.menu_add_folder);
        View menuSort = contentView.findViewById(R.id.menu_sort_file);
        View menuBatch = contentView.findViewById(R.id.menu_batch_manage);

        // The final true makes the popup focusable, so it takes input focus from the window
        // beneath while open.
        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        // Fully transparent, so only the inflated layout's own drawing is visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setTouchInterceptor((v, event) -> onPopupTouch(v, event));
        // Fires for every dismissal, including those started by the click handlers, so one menu
        // tap produces both listener callbacks.
        popupWindow.setOnDismissListener(() -> {
            if (listener != null) listener.onFileManagerMenuDismiss();
        });

        // Anchored with no offset and aligned to the anchor's end edge.
        popupWindow.showAsDropDown(anchorView, 0, 0, Gravity.TOP | Gravity.END);

        menuImport.setOnClickListener(v -> onImportFileClick(listener, v));
        menuAddFolder.setOnClickListener(v -> onAddFolderClick(listener, v));
        menuSort.setVisibility(View.GONE);

        // Showing or hiding the entry every time matters only for this freshly inflated view,
        // which starts from the layout's default visibility.
        if (showBatchManage) {
            menuBatch.setVisibility(View.VISIBLE);
            menuBatch.setOnClickListener(v -> onBatchManageClick(listener, v));
        } else {
            menuBatch.setVisibility(View.GONE);
        }
    }

    @SensorsDataInstrumented
    private void onImportFileClick(FileManagerMenuListener listener, View v) {
        // Closing first means the popup is already gone when the listener reacts to the choice.
        dismiss();
        if (listener != null) listener.onClickFileManagerMenu(FileManagerMenuType.IMPORT_FILE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onAddFolderClick(FileManagerMenuListener listener, View v) {
        dismiss();
        if (listener != null) listener.onClickFileManagerMenu(FileManagerMenuType.ADD_FOLDER);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onBatchManageClick(FileManagerMenuListener listener, View v) {
        dismiss();
        if (listener != null) listener.onClickFileManagerMenu(FileManagerMenuType.BATCH_MANAGE);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private boolean onPopupTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN && e.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popupWindow.dismiss();
        }
        // Returning false leaves each touch to the popup's normal handling.
        return false;
    }

    /**
     * Implemented by the screen; it receives the chosen menu type and a notice each time the menu
     * closes.
     */
    public interface FileManagerMenuListener {
        void onClickFileManagerMenu(FileManagerMenuType type);
        void onFileManagerMenuDismiss();
    }

    public enum FileManagerMenuType {
        SEARCH_FILE,
        IMPORT_FILE,
        ADD_FOLDER,
        SORT_FILE,
        BATCH_MANAGE
    }
}
