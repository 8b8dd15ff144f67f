package com.fenvavan.fragment;

public class MediaLibraryFragment {

}
