/*
 * Attaches long-press floating menus to file and folder rows of a RecyclerView and turns a tapped
 * menu row into a FloatMenuUseCase registered on UseCaseBus. Folder rows take their entries from a
 * menu resource and map row 0 to type 7 and row 1 to type 8. File rows get two parallel lists
 * built per call: buildFileMenuItems makes the visible labels and buildFileMenuListener makes the
 * matching menu types, so both must drop the same entries for a row position to resolve to the
 * right type. Menu show and dismiss are passed on to the adapter callback with true or false.
 */
package com.obrodex.audiototext.file.menu

import android.content.Context
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.data.usecase.FloatMenuUseCase
import com.obrodex.audiototext.adapter.FileViewHolder
import com.obrodex.audiototext.adapter.FolderViewHolder
import com.obrodex.audiototext.filesource.callback.FileAdapterListener
import com.obrodex.audiototext.weight.floatmenu.FloatMenuItem
import com.obrodex.audiototext.weight.floatmenu.ItemLongClickListener
import com.lordatia.audiototext.R

/**
 * 悬浮菜单帮助类
 */
class FileMenuHelper(appContext: Context) {
    private val context: Context = appContext
    /**
     * Shared list that buildFileMenuItems clears and refills on every call and returns as is, so
     * each file menu is handed this same instance.
     */
    private val menuItems: MutableList<FloatMenuItem> = ArrayList()

    /**
     * These fixed items are kept as fields so the later removals can find them by identity.
     */
    private val toTextItem = FloatMenuItem(appContext.getString(R.string.to_text))
    private val toCloudSaveItem = FloatMenuItem(appContext.getString(R.string.to_cloud_save))
    private val audioCutItem = FloatMenuItem(appContext.getString(R.string.audio_cut))
    private val renameItem = FloatMenuItem(appContext.getString(com.fenvavan.R.string.rename))
    private val moveFolderItem = FloatMenuItem(appContext.getString(R.string.move_folder))
    private val deleteItem = FloatMenuItem(appContext.getString(R.string.delete))

    /**
     * A holder that is neither a FileViewHolder nor a FolderViewHolder gets no long-click menu.
     */
    fun showMenuForHolder(
        holder: RecyclerView.ViewHolder, fileItem: FileExtItem, callback: FileAdapterListener,
        hideMove: Boolean
    ) {
        if (holder is FileViewHolder) {
            initFileMenu(holder, fileItem, callback, hideMove)
        }
        if (holder is FolderViewHolder) {
            initFolderMenu(holder, fileItem, callback)
        }
    }

    private fun initFolderMenu(
        holder: FolderViewHolder, item: FileExtItem, callback: FileAdapterListener
    ) {
        val folderMenu = ItemLongClickListener(context, holder.itemView)
        folderMenu.setMenuRes(R.menu.float_folder_menu) // menu所在文件
        folderMenu.setMenuListener(
            FileMenuListener(
                item,
                callback
            )
        ) // 长按事件
        holder.setLongClickListener(folderMenu)
    }

    class FileMenuListener(private val item: FileExtItem, private val callback: FileAdapterListener) :
        ItemLongClickListener.MenuEventListener {
        override fun onItemClick(view: View, position: Int) {
            val menuType: Int
            // Row positions follow the entries of float_folder_menu: row 0 maps to type 7 and row
            // 1 maps to type 8.
            if (position == 0) {
                menuType = 7
            } else if (position == 1) {
                menuType = 8
            } else {
                menuType = Log.w("FloatMenuHelper", "initFolderMenu: else $position")
            }

            // The chosen action runs through the use case bus, keyed by the menu type, and not
            // inside this listener.
            UseCaseBus.getInstance().register(FloatMenuUseCase(item, menuType))
        }

        /**
         * Lets the adapter mark the pressed row while the menu is open; onMenuDismiss reverses
         * this with false.
         */
        override fun onMenuShow() {
            callback.onFloatMenuShow(item, true)
        }

        override fun onMenuDismiss() {
            callback.onFloatMenuShow(item, false)
        }
    }

    class FolderMenuListener(
        private val menuTypes: ArrayList<Int>,
        private val item: FileExtItem,
        private val callback: FileAdapterListener
    ) : ItemLongClickListener.MenuEventListener {
        override fun onItemClick(view: View, position: Int) {
            // A row position past the end of the types list is only logged. Example: a domestic
            // build with hideMove gives types [1, 2, 4, 6], so row 3 sends type 6 (delete).
            if (position <= menuTypes.size - 1) {
                UseCaseBus.getInstance().register(FloatMenuUseCase(item, menuTypes[position]))
            } else {
                Log.d("FloatMenuHelper", "onClick: out of index $position")
            }
        }

        override fun onMenuShow() {
            callback.onFloatMenuShow(item, true)
        }

        override fun onMenuDismiss() {
            callback.onFloatMenuShow(item, false)
        }
    }

    private fun initFileMenu(
        holder: FileViewHolder, item: FileExtItem, callback: FileAdapterListener,
        hideMove: Boolean
    ) {
        val fileMenu = ItemLongClickListener(context, holder.itemView)
        fileMenu.setMenuItems(buildFileMenuItems(item, hideMove))
        fileMenu.setMenuListener(
            buildFileMenuListener(
                callback,
                item,
                hideMove
            )
        ) // 长按事件
        holder.setLongClickListener(fileMenu)
    }

    private fun buildFileMenuListener(
        callback: FileAdapterListener,
        item: FileExtItem,
        hideMove: Boolean
    ): ItemLongClickListener.MenuEventListener {
        // 菜单类型，顺序与菜单项一致：转文字、云端保存、音频剪辑、重命名、移动、删除
        val menuTypes = arrayListOf<Int>(1, 3, 2, 4, 5, 6)
        // remove is called with an Int element on a MutableList<Int>, so it drops the value 3 and
        // not the item at index 3; [1, 3, 2, 4, 5, 6] becomes [1, 2, 4, 5, 6].
        if (ChannelHelper.isDomesticBuild()) {
            menuTypes.remove(3)
        }

        // Drops the move type (5) so the list stays aligned with the menu labels after
        // moveFolderItem is removed.
        if (hideMove) {
            menuTypes.remove(5)
        }
        return FolderMenuListener(menuTypes, item, callback)
    }

    private fun buildFileMenuItems(item: FileExtItem, hideMove: Boolean): List<FloatMenuItem> {
        // Clearing first keeps items from earlier calls out of the list.
        menuItems.clear()
        menuItems.add(toTextItem)
        menuItems.add(toCloudSaveItem)
        menuItems.add(audioCutItem)
        menuItems.add(renameItem)
        menuItems.add(moveFolderItem)
        menuItems.add(deleteItem)

        // 已有识别结果时第一项显示为重新识别
        val toTextStr = context.getString(R.string.to_text)
        val toRecognizeStr = context.getString(R.string.re_recognize_ok)

        // Fresh items are built on every call, so toTextItem itself never stays in the returned
        // list; the type at row 0 is still 1 whichever label is shown.
        val newToTextItem = FloatMenuItem(toTextStr)
        val newToRecognizeItem = FloatMenuItem(toRecognizeStr)
        // A null or empty recognizeFilePath counts as having no recognition result.
        if (TextUtils.isEmpty(item.recognizeFilePath)) {
            menuItems[0] = newToTextItem
        } else {
            menuItems[0] = newToRecognizeItem
        }
        // These removals must match the ones in buildFileMenuListener, or row positions send the
        // wrong menu type. They go by object identity, which still works after slot 0 was
        // replaced.
        if (ChannelHelper.isDomesticBuild()) {
            menuItems.remove(toCloudSaveItem)
        }

        if (hideMove) {
            menuItems.remove(moveFolderItem)
        }

        // The returned list is the shared field, not a copy.
        return menuItems
    }
}
