package com.fenvavan.solnero.IListener;

import com.fenvavan.solnero.data.model.FileSortModel;

/** The sort mode picked in the sort dialog. */
public interface IFileSortListener {
    void fileSort(FileSortModel.ModeItem item);
}
