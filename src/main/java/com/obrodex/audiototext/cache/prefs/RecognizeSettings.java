/*
 * Static helpers that store the recognition scene id, the recognition language (as Gson JSON) and
 * the auto-wrap flag in a private preferences file named "TEXT_TAG". Each getter reads storage on
 * every call and supplies a default when nothing is stored: "scene_general",
 * SceneCatalog.defaultLanguage() and true. No state is held in memory.
 */
package com.obrodex.audiototext.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.obrodex.audiototext.config.scene.catalog.defaults.SceneCatalog;
import com.obrodex.audiototext.util.AppLogger;
import com.obrodex.audiototext.network.beans.local.AliLanguageBean;

public  class RecognizeSettings {

    public static void setRecognizeSceneTextId(Context context, String textId) {
        AppLogger.d("TEXT_TAG", "setRecognizeSceneTextId "+textId);
        SharedPreferences prefs = context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE);
        prefs.edit().putString("RECOGNIZE_SCENE_TEXT_ID", textId).apply();
    }

    public static AliLanguageBean getRecognizeSceneLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE);
        // An unset key gives "", and Gson returns null for empty input, which sends it to the
        // catalogue default below.
        String toJson = prefs.getString("RECOGNIZE_LANGUAGE", "");
        AppLogger.d("TEXT_TAG", "getRecognizeSceneLanguage "+toJson);
        AliLanguageBean fromJson = new Gson().fromJson(toJson, AliLanguageBean.class);
        if (fromJson==null){
            fromJson=SceneCatalog.defaultLanguage();
        }
        return fromJson;
    }

    public static void setRecognizeSceneLanguage(Context context, AliLanguageBean language) {
        // language must not be null, because getTextId is called for the log line before anything
        // is saved.
        AppLogger.d("TEXT_TAG", "setRecognizeSceneLanguage "+language.getTextId());
        SharedPreferences prefs = context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE);
        prefs.edit().putString("RECOGNIZE_LANGUAGE", new Gson().toJson(language)).apply();
    }

    public static void setAutoWarp(Context context, boolean language) {
        AppLogger.d("TEXT_TAG", "setAutoWarp "+language);
        SharedPreferences prefs = context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("key_auto_wrap", language).apply();
    }

    public static boolean isAutoWarpEnable(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE);
        // Auto-wrap counts as on until it is explicitly turned off.
        boolean autoWarp = prefs.getBoolean("key_auto_wrap", true);
        AppLogger.d("TEXT_TAG", "isAutoWarpEnable "+autoWarp);
        return   autoWarp;
    }


    public static String getRecognizeSceneTextId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("TEXT_TAG", Context.MODE_PRIVATE);
        // With no saved id, the general scene is reported.
        String textId = prefs.getString("RECOGNIZE_SCENE_TEXT_ID", "scene_general");
        AppLogger.d("TEXT_TAG", "getRecognizeSceneTextId "+textId);
        return   textId;
    }


}
