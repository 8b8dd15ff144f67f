package com.fenvavan.solnero.IListener;

/** Progress and result of sharing a file of the file library. */
public interface IShareCallBack {
    void shareStart(String fileName);

    void shareProgress(int percent);

    void shareSuccess(String path);

    void shareFail();

    void shareCancel();
}
