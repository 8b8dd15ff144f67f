/*
 * Declares a single callback through which an AccompanimentManager instance is handed to its
 * caller.
 */
package com.fenvavan.solnero.manager.accompaniment;

public interface AccompanimentDoCallBack {
    void resultManager(AccompanimentManager manager);
}
