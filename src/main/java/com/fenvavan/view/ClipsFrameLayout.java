package com.fenvavan.view;

public class ClipsFrameLayout {

}
