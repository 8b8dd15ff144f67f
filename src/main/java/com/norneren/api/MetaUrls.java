package com.norneren.api;

public class MetaUrls {

    /**
     * Passing true selects the demo base URL. Neither result ends with a slash.
     */
    public static String getMetaUrl(boolean demo) {
        if(demo)
          return "https://meta.demo.example";
        else
          return "https://meta.speech.example";
    }
}
