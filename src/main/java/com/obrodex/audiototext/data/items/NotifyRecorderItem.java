/*
 * Describes the recording state shown in a notification: a status code, the elapsed milliseconds
 * and an error tip. Each object's identity comes from a string of its creation time in
 * milliseconds. hashCode hashes that string and equals compares the resulting values, so status
 * changes on the same object keep it equal to itself.
 */
package com.obrodex.audiototext.data.items;

import com.obrodex.audiototext.data.enums.EnRecordStatus;

import java.io.Serializable;

/**
 * 通知录音内容描述
 */

public class NotifyRecorderItem implements Serializable {
    private @EnRecordStatus int status = EnRecordStatus.INIT;
    private long currentMs = 0;
    /**
     * Set once at construction from System.currentTimeMillis and never changed afterwards.
     */
    private final String hashCode = "" + System.currentTimeMillis();

    //异常提示
    private String errorTips = "";

    public NotifyRecorderItem() {
    }

    @Override
    public boolean equals(Object obj){
        if (obj instanceof NotifyRecorderItem){
            NotifyRecorderItem item = (NotifyRecorderItem) obj;
            // Compares the hash values of the two creation-time strings.
            return this.hashCode() == item.hashCode();
        }

        return super.equals(obj);
    }

    public long getCurrentMs() {
        return currentMs;
    }

    public String getErrorTips() {
        return errorTips;
    }

    public @EnRecordStatus int getStatus() {
        // 状态 2 且尚无录音时长时，视为初始状态
        if (EnRecordStatus.PAUSE == status && currentMs == 0)
            return EnRecordStatus.INIT;
        return status;
    }

    @Override
    public int hashCode() {
        return hashCode.hashCode();
    }

    /**
     * Goes through getStatus, so a paused item with no recorded time counts as initial.
     */
    public boolean isInit() {
        return getStatus() == EnRecordStatus.INIT;
    }

    /**
     * Reads the raw status field, without the adjustment that getStatus makes.
     */
    public boolean isRecording(){
        return status == EnRecordStatus.RECORDING;
    }


    public void setCurrentMs(long currentMs) {
        this.currentMs = currentMs;
    }

    public void setErrorTips(String errorTips) {
        this.errorTips = errorTips;
    }

    public void setStatus(@EnRecordStatus int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "NotifyRecorderItem{" +
                "status=" + status +
                ", currentMs=" + currentMs +
                ", hashCode='" + hashCode + '\'' +
                ", errorTips='" + errorTips + '\'' +
                '}';
    }
}
