package com.fenvavan.view;

public class VerticalSeekBar {

}
