/*
 * Mutable holder for an image resource id, a display name, a VIP flag and an int type code. The
 * constructor sets all four fields, and each setter replaces one of them. Nothing is validated, so
 * a null name is stored as given.
 */
package com.fenvavan.solnero.bean;

public class PopFileLibraryBean {

    private int leftImageId;
    private String popItemName;
    private boolean isVip;
    private int type;

    public PopFileLibraryBean(int leftImageId, String popItemName, boolean isVip, int type) {
        this.leftImageId = leftImageId;
        this.popItemName = popItemName;
        this.isVip = isVip;
        this.type = type;
    }

    public int getLeftImageId() {
        return leftImageId;
    }

    public String getPopItemName() {
        return popItemName;
    }

    public int getType() {
        return type;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setLeftImageId(int leftImageId) {
        this.leftImageId = leftImageId;
    }

    public void setPopItemName(String popItemName) {
        this.popItemName = popItemName;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }
}
