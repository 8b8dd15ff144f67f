package com.fenvavan.solnero.audio;

/**
 * 功能 :计费策略
 *
 */
public interface PayStrategy {

    /**
     * FeePayAudioEditor calls only payStrategy; the finish and failure callbacks are the
     * strategy's own job.
     */
    void onStrategyFinish();

    /**
     * @param payType 功能代码
     * @return true = 装配剪辑逻辑，false = 结束计费剪辑逻辑
     */
    boolean payStrategy(int payType);

    /**
     * @param failedReason 0 为 次数超出限制 1为 批量导出 ，2为 功能限制 ，3为其他
     */
    void onFailed(int  failedReason);


}
