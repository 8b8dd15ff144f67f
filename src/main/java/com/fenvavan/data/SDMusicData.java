package com.fenvavan.data;

public class SDMusicData {

}
