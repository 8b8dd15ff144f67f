package com.fenvavan.fragment;

public class ClipFragment {

}
