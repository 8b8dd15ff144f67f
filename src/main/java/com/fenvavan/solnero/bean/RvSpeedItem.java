/*
 * Pairs a float speed with a flag saying whether it is the current one. Both are set in the
 * constructor and can be replaced through setters, and the speed has no range check.
 */
package com.fenvavan.solnero.bean;

public class RvSpeedItem {

    private float speed;
    private boolean currentSpeed;

    public RvSpeedItem(float speed, boolean currentSpeed) {
        this.speed = speed;
        this.currentSpeed = currentSpeed;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isCurrentSpeed() {
        return currentSpeed;
    }

    public void setCurrentSpeed(boolean currentSpeed) {
        this.currentSpeed = currentSpeed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }
}
