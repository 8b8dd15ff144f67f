package com.fenvavan.view;

public class ClipsMarkerTextView {

}
