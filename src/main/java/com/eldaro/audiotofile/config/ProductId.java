package com.eldaro.audiotofile.config;

/** The server's task type for turning audio into subtitles. */
public final class ProductId {
    public static final String productType = "voice2text";

    private ProductId() {
    }
}
