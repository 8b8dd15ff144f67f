package com.fenvavan.solnero.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenvavan.solnero.vm.model.CropModel;

public class CropViewModel extends ViewModel {
    /**
     * Each LiveData is created lazily by its getter.
     */
    private MutableLiveData<Boolean> isCustomSpeedTone;
    private MutableLiveData<Float> speed;
    private MutableLiveData<CropModel> cropData;
    private MutableLiveData<Boolean> isPlaying;
    private MutableLiveData<Float> currentPlayProgress;

    /**
     * This is the only getter that exposes a read-only LiveData. Writes go through setCropData.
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
     * The setters do not create the LiveData. Calling one before its matching getter throws a
     * NullPointerException.
     */
    public void setCropData(CropModel cropModel) {
        this.cropData.setValue(cropModel);
    }

    public void setCurrentPlayProgress(float progress) {
        this.currentPlayProgress.setValue(progress);
    }

    public void setIsCustomSpeedTone(boolean customSpeedTone) {
        this.isCustomSpeedTone.setValue(customSpeedTone);
    }

    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying.setValue(isPlaying);
    }

    public void setSpeed(float speed) {
        this.speed.setValue(speed);
    }
}
