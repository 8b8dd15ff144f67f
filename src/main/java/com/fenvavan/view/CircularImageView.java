package com.fenvavan.view;

public class CircularImageView {

}
