package com.fenvavan.fragment;

public class SoundRecordingFragment {

}
