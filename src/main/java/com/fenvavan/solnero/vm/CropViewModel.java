/*
 * Holds the crop screen's playback state: crop data, speed, a custom speed/tone flag, a playing
 * flag and the play progress. Each LiveData stays null until its getter first runs and creates it.
 * Values are written with setValue, so the setters must be called on the main thread.
 */
package com.fenvavan.solnero.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvavan.solnero.vm.model.CropModel;

public class CropViewModel extends ViewModel {
    private MutableLiveData<Boolean> isCustomSpeedTone;
    private MutableLiveData<Float> speed;
    private MutableLiveData<CropModel> cropData;
    private MutableLiveData<Boolean> isPlaying;
    private MutableLiveData<Float> currentPlayProgress;

    /**
     * Exposed as read-only LiveData, so setCropData is the only writer.
     */
    public LiveData<CropModel> getCropData() {
        if (this.cropData == null) {
            this.cropData = new MutableLiveData<>();
        }

        return this.cropData;
    }

    public MutableLiveData<Float> getCurrentPlayProgress() {
        if (this.currentPlayProgress == null) {
            this.currentPlayProgress = new MutableLiveData<>();
        }

        return this.currentPlayProgress;
    }

    public MutableLiveData<Boolean> getIsCustomSpeedTone() {
        if (this.isCustomSpeedTone == null) {
            this.isCustomSpeedTone = new MutableLiveData<>();
        }
        return this.isCustomSpeedTone;
    }

    public MutableLiveData<Boolean> getIsPlaying() {
        if (this.isPlaying == null) {
            this.isPlaying = new MutableLiveData<>();
        }

        return this.isPlaying;
    }

    public MutableLiveData<Float> getSpeed() {
        if (this.speed == null) {
            this.speed = new MutableLiveData<>();
        }

        return this.speed;
    }

    /**
     * The setters create the LiveData through the matching getter when it does not exist yet.
     */
    public void setCropData(CropModel cropModel) {
        ((MutableLiveData<CropModel>) getCropData()).setValue(cropModel);
    }

    public void setCurrentPlayProgress(float progress) {
        // A value set before any observer attaches is still kept and delivered when an observer
        // subscribes.
        getCurrentPlayProgress().setValue(progress);
    }

    public void setIsCustomSpeedTone(boolean customSpeedTone) {
        getIsCustomSpeedTone().setValue(customSpeedTone);
    }

    public void setIsPlaying(boolean isPlaying) {
        // setValue notifies active observers at once, even if the value equals the previous one.
        getIsPlaying().setValue(isPlaying);
    }

    public void setSpeed(float speed) {
        getSpeed().setValue(speed);
    }
}
