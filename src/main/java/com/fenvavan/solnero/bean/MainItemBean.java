/*
 * Mutable value holder pairing an icon resource id, a background color int, a title string and an
 * int type code. It can be built in one step with the four-argument constructor, or built empty
 * and filled through setters; nothing validates the values.
 */
package com.fenvavan.solnero.bean;

public class MainItemBean {
    private int iconId;
    private int backgroundColor;
    private String itemTitle;
    private int type;

    /**
     * Leaves both ints and the type at zero and the title null until the setters run.
     */
    public MainItemBean() {
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getIconId() {
        return iconId;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public int getType() {
        return type;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MainItemBean(int iconId, int backgroundColor, String itemTitle, int type) {
        this.iconId = iconId;
        this.backgroundColor = backgroundColor;
        this.itemTitle = itemTitle;
        this.type = type;
    }
}
