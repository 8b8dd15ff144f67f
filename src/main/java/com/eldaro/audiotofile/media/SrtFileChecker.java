package com.eldaro.audiotofile.media;

public class SrtFileChecker {

}
