package com.fenvavan.popupWindow;

public class CirclePopupWindow {

}
