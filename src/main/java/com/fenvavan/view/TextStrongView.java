package com.fenvavan.view;

public class TextStrongView {

}
