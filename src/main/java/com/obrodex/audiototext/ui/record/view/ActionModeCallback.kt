/*
 * Action mode callback that refuses to create any action mode when blockActionMode is true;
 * otherwise it allows one but adds no items and handles no clicks.
 */
package com.obrodex.audiototext.ui.record.view

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

class ActionModeCallback(private val blockActionMode : Boolean): ActionMode.Callback {

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        return false
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        return false
    }

    // 返回 false 时不创建操作模式
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
        return !blockActionMode
    }

    override fun onDestroyActionMode(mode: ActionMode) {
    }


}
