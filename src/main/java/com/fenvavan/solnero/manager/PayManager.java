/*
 * A lazily created, process-wide singleton that uses double-checked locking and holds no state
 * except its own instance.
 */
package com.fenvavan.solnero.manager;

public class PayManager {
    private static PayManager mInstance;

    private PayManager(){}

    public static PayManager getInstance() {
        if (mInstance == null) {
            synchronized (PayManager.class) {
                if (mInstance == null) {
                    mInstance = new PayManager();
                }
            }
        }
        return mInstance;
    }

}
