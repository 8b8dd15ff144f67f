/*
 * Defines three target format names as constants. getFormats builds a new mutable list on every
 * call, always in the order AAC, MP3, FLAC, so changing one returned list never affects another.
 */
package com.fenvavan.solnero.data.model;

import java.util.ArrayList;
import java.util.List;

public class ConvertFormatModel {

    public static final String FORMAT_AAC = "AAC";
    public static final String FORMAT_MP3 = "MP3";
    public static final String FORMAT_FLAC = "FLAC";

    public ConvertFormatModel() {
    }

    public static List<String> getFormats() {
        List<String> formats = new ArrayList<>();
        formats.add(FORMAT_AAC);
        formats.add(FORMAT_MP3);
        formats.add(FORMAT_FLAC);
        return formats;
    }
}
