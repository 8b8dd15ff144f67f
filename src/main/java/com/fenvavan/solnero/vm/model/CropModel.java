/*
 * Holds a crop window as a total duration plus start and end values, read and written through
 * plain getters and setters.
 */
package com.fenvavan.solnero.vm.model;

/**
 * 裁剪model
 */

public class CropModel {
    private float totalDurations;   //总需要的时长
    private float cropStart;
    private float cropEnd;

    public CropModel(long totalDuration, float cropStart,float cropEnd){
        // The long duration is kept as a float, and start and end are stored as given, with
        // nothing here comparing them to each other or to the total.
        this.totalDurations=totalDuration;
        this.cropStart=cropStart;
        this.cropEnd=cropEnd;
    }

    public float getCropEnd() {
        return cropEnd;
    }

    public float getCropStart() {
        return cropStart;
    }

    public float getTotalDurations() {
        return totalDurations;
    }

    public void setCropEnd(float cropEnd) {
        this.cropEnd = cropEnd;
    }

    public void setCropStart(float cropStart) {
        this.cropStart = cropStart;
    }

    public void setTotalDurations(float totalDurations) {
        this.totalDurations = totalDurations;
    }
}
