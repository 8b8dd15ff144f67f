package com.fenvavan.model;

/** Progress of a folder scan: files found so far and the path being looked at. */
public interface OnShowScanFileInterface {
    void scanNewFileNum(int num);

    void scanFilePath(String path);
}
