package com.fenvavan.solnero.libs.module.view;

public class ImageCutout {
    public interface ImageCutoutCallback {}
}
