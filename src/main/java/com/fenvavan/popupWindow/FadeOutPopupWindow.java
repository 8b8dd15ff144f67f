package com.fenvavan.popupWindow;

public class FadeOutPopupWindow {

}
