package com.fenvavan.popupWindow;

public class FadeInPopupWindow {

}
