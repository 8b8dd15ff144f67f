/*
 * Immutable state for a next-step button: how many items are selected and whether the button is
 * enabled, both fixed when it is constructed.
 */
package com.fenvavan.solnero.vm.model;

/**
 * 下一步按钮UI数据
 */

public class NextButtonUiModel {

    private final int mSelectedCount;
    private final boolean mEnable;

    public NextButtonUiModel(int selectedCount, boolean enable) {
        this.mSelectedCount = selectedCount;
        this.mEnable=enable;
    }

    public int getSelectedCount() {
        return mSelectedCount;
    }

    public boolean isEnable(){
        return mEnable;
    }
}
