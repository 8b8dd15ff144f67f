package com.eldaro.audiotofile.util;

public class ShareIntentHelper {

}
