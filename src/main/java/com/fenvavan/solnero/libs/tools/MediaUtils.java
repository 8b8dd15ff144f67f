package com.fenvavan.solnero.libs.tools;

public class MediaUtils {

}
