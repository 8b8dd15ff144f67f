package com.obrodex.audiototext.weight.edittext;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/** Refuses to start the text selection action mode, so no copy/paste bar appears. */
class NoSelectionActionModeCallback implements ActionMode.Callback {
    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
