package com.obrodex.audiototext.cache;

import com.obrodex.audiototext.ui.record.service.LbRecorderService;

/**
 * Holds the handle of an {@link LbRecorderService}
 */
public class RecorderHolder {
    private LbRecorderService recorderService = null;

    /**
     * The instance is created on the first call, when InstanceHolder is loaded, and the JVM runs
     * that class initialization only once.
     */
    public static RecorderHolder getInstance() {
        return InstanceHolder.instance;
    }

    public LbRecorderService getRecorderService() {
        return recorderService;
    }

    /** The service registers itself when it starts (LbRecorderService.onCreate). */
    public void setRecorderService(LbRecorderService recorderService) {
        this.recorderService = recorderService;
    }

    private RecorderHolder(){

    }

    private static class InstanceHolder{
        private static final RecorderHolder instance = new RecorderHolder();
    }


}
