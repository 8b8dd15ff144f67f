package com.norneren.api;

public class MetaUrls {

    /**
     * Passing true selects the demo base URL. Neither result ends with a slash. The system
     * property audiototext.server (the local stand-in server) replaces both when set.
     */
    public static String getMetaUrl(boolean demo) {
        if (System.getProperty("audiototext.server") != null)
          return System.getProperty("audiototext.server");
        if(demo)
          return "https://meta.demo.example";
        else
          return "https://meta.speech.example";
    }
}
