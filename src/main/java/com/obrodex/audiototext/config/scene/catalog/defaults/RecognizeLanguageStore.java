/*
 * Builds fixed in-memory lists of speech-recognition language choices and keeps the user's
 * selected language, plus one extra history language, as Gson JSON in the
 * "RecognizeLanguageConfig" shared preferences. The constructor branches on
 * ChannelHelper.isDomesticBuild(). The domestic branch fills only the flat allLanguages list and
 * defaults to English. The other branch fills the recent, dialect and foreign lists, groups them,
 * and defaults to Chinese. setSelectedLanguage stores the choice and then updates the history
 * entry, which getRecentLanguages appends to the fixed recent entries; this is why
 * getLanguageGroups rebuilds its groups on every call.
 */
package com.obrodex.audiototext.config.scene.catalog.defaults;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrodex.audiototext.cache.prefs.AppContext;
import com.obrodex.audiototext.data.enums.EnRecognizeLanguage;
import com.obrodex.audiototext.data.enums.EnRecognizeLanguageCategory;
import com.obrodex.audiototext.network.beans.local.RecognizeLanguageBean;
import com.obrodex.audiototext.network.beans.local.RecognizeLanguageCategory;
import com.obrodex.audiototext.runc.channel.ChannelHelper;

import java.util.ArrayList;
import java.util.List;

public class RecognizeLanguageStore {

    /**
     * Fixed entries listed first in the recent group; it stays empty in domestic builds, so
     * saveHistoryLanguage's contains check is false there and each selection is stored as history.
     */
    private final List<RecognizeLanguageBean> recentLanguages = new ArrayList<>();
    private final List<RecognizeLanguageBean> dialectLanguages = new ArrayList<>();
    private final List<RecognizeLanguageBean> foreignLanguages = new ArrayList<>();
    private final List<RecognizeLanguageBean> allLanguages = new ArrayList<>();
    private final List<RecognizeLanguageCategory> categories = new ArrayList<>();
    /**
     * Filled only by refreshLanguageGroups, always in the order recent (plus history), dialect,
     * foreign; in domestic builds the three lists it receives are empty.
     */
    private final List<List<RecognizeLanguageBean>> languageGroups = new ArrayList<>();
    /**
     * Held as a field so that initCategories can place it first in the category list.
     */
    private final RecognizeLanguageCategory commonCategory = new RecognizeLanguageCategory(EnRecognizeLanguageCategory.COMMON_LANGUAGE, "category_common_language");

    /**
     * Returned by getSelectedLanguage whenever no selection has been stored yet.
     */
    private final RecognizeLanguageBean defaultLanguage;

    public RecognizeLanguageStore() {
        initCategories();
        // initCategories runs in both branches, but each branch fills a different set of language
        // lists.
        if (ChannelHelper.isDomesticBuild()) {
            defaultLanguage = new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN);
            initAllLanguages();
        } else {
            defaultLanguage = new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH);
            initRecentLanguages();
            initDialectLanguages();
            initForeignLanguages();
            refreshLanguageGroups();
        }
    }

    private void initForeignLanguages() {
        foreignLanguages.add(new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN));
        foreignLanguages.add(new RecognizeLanguageBean("lan_jp", EnRecognizeLanguage.JP));
        foreignLanguages.add(new RecognizeLanguageBean("lan_es", EnRecognizeLanguage.ES));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ara", EnRecognizeLanguage.ARA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ka", EnRecognizeLanguage.KA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_kor", EnRecognizeLanguage.KOR));
        foreignLanguages.add(new RecognizeLanguageBean("lan_ru", EnRecognizeLanguage.RU));
        foreignLanguages.add(new RecognizeLanguageBean("lan_fra", EnRecognizeLanguage.FRA));
        foreignLanguages.add(new RecognizeLanguageBean("lan_vie", EnRecognizeLanguage.VIE));
        foreignLanguages.add(new RecognizeLanguageBean("lan_fil", EnRecognizeLanguage.FIL));
        foreignLanguages.add(new RecognizeLanguageBean("lan_id", EnRecognizeLanguage.ID));
        foreignLanguages.add(new RecognizeLanguageBean("lan_hi", EnRecognizeLanguage.HI));
    }

    /**
     * "lan_zh" also appears in recentLanguages, so the same language can show up in two groups.
     */
    private void initDialectLanguages() {
        dialectLanguages.add(new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH));
        dialectLanguages.add(new RecognizeLanguageBean("lan_yue", EnRecognizeLanguage.YUE));
        dialectLanguages.add(new RecognizeLanguageBean("lan_sch", EnRecognizeLanguage.SCH));
        dialectLanguages.add(new RecognizeLanguageBean("lan_hbfy", EnRecognizeLanguage.HBFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_mnh", EnRecognizeLanguage.MNH));
        dialectLanguages.add(new RecognizeLanguageBean("lan_shh", EnRecognizeLanguage.SHH));
        dialectLanguages.add(new RecognizeLanguageBean("lan_sxfy", EnRecognizeLanguage.SXFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_hnfy", EnRecognizeLanguage.HNFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_sxh", EnRecognizeLanguage.SXH));
        dialectLanguages.add(new RecognizeLanguageBean("lan_dbfy", EnRecognizeLanguage.DBFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_tjfy", EnRecognizeLanguage.TJFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_gsfy", EnRecognizeLanguage.GSFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_gzfy", EnRecognizeLanguage.GZFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_ynfy", EnRecognizeLanguage.YNFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_jxfy", EnRecognizeLanguage.JXFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_gxfy", EnRecognizeLanguage.GXFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_nxfy", EnRecognizeLanguage.NXFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_hnh", EnRecognizeLanguage.HNH));
        dialectLanguages.add(new RecognizeLanguageBean("lan_sdfy", EnRecognizeLanguage.SDFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_szfy", EnRecognizeLanguage.SZFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_zjfy", EnRecognizeLanguage.ZJFY));
        dialectLanguages.add(new RecognizeLanguageBean("lan_wwey", EnRecognizeLanguage.WWEY));
    }

    /**
     * Clearing first keeps exactly three groups on repeated calls; group 0 is a fresh copy each
     * time, while the dialect and foreign groups are the live field lists.
     */
    private void refreshLanguageGroups() {
        languageGroups.clear();
        languageGroups.add(getRecentLanguages());
        languageGroups.add(dialectLanguages);
        languageGroups.add(foreignLanguages);
    }

    // Keeps the language as history only when it is not already one of the fixed recent entries.
    private void saveHistoryLanguage(RecognizeLanguageBean selectedLanguage) {
        // contains relies on RecognizeLanguageBean.equals; storing "" erases the history, because
        // getHistoryLanguage treats an empty string as no history.
        SharedPreferences preferences = AppContext.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        if (recentLanguages.contains(selectedLanguage)) {
            preferences.edit().putString("key_history_language", "").apply();
        } else {
            String jsonStr = new Gson().toJson(selectedLanguage);
            preferences.edit().putString("key_history_language", jsonStr).apply();
        }
    }

    /**
     * Only filled in domestic builds; getAllLanguages returns it empty otherwise.
     */
    private void initAllLanguages() {
        allLanguages.add(new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN));
        allLanguages.add(new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH));
        allLanguages.add(new RecognizeLanguageBean("lan_jp", EnRecognizeLanguage.JP));
        allLanguages.add(new RecognizeLanguageBean("lan_es", EnRecognizeLanguage.ES));
        allLanguages.add(new RecognizeLanguageBean("lan_ara", EnRecognizeLanguage.ARA));
        allLanguages.add(new RecognizeLanguageBean("lan_ka", EnRecognizeLanguage.KA));
        allLanguages.add(new RecognizeLanguageBean("lan_kor", EnRecognizeLanguage.KOR));
        allLanguages.add(new RecognizeLanguageBean("lan_ru", EnRecognizeLanguage.RU));
        allLanguages.add(new RecognizeLanguageBean("lan_fra", EnRecognizeLanguage.FRA));
        allLanguages.add(new RecognizeLanguageBean("lan_vie", EnRecognizeLanguage.VIE));
        allLanguages.add(new RecognizeLanguageBean("lan_fil", EnRecognizeLanguage.FIL));
        allLanguages.add(new RecognizeLanguageBean("lan_id", EnRecognizeLanguage.ID));
        allLanguages.add(new RecognizeLanguageBean("lan_hi", EnRecognizeLanguage.HI));
        allLanguages.add(new RecognizeLanguageBean("lan_yue", EnRecognizeLanguage.YUE));
        allLanguages.add(new RecognizeLanguageBean("lan_sch", EnRecognizeLanguage.SCH));
    }

    private void initCategories() {
        categories.add(commonCategory);
        categories.add(new RecognizeLanguageCategory(EnRecognizeLanguageCategory.CHINESE_LANGUAGE,
                "category_chinese_language"));
        categories.add(new RecognizeLanguageCategory(EnRecognizeLanguageCategory.FOREIGN_LANGUAGE,
                "category_foreign_language"));
    }

    private void initRecentLanguages() {
        // The first two entries both carry EnRecognizeLanguage.ZH and differ only in their string
        // key.
        recentLanguages.add(new RecognizeLanguageBean("lan_zh_eng", EnRecognizeLanguage.ZH));
        recentLanguages.add(new RecognizeLanguageBean("lan_zh", EnRecognizeLanguage.ZH));
        recentLanguages.add(new RecognizeLanguageBean("lan_sch", EnRecognizeLanguage.SCH));
        recentLanguages.add(new RecognizeLanguageBean("lan_en", EnRecognizeLanguage.EN));
        recentLanguages.add(new RecognizeLanguageBean("lan_jp", EnRecognizeLanguage.JP));
    }

    /**
     * Searches only the fixed recent entries, not the history entry. It falls back to 0 when the
     * selection is a dialect, a foreign language or the history entry, or when recentLanguages is
     * empty in domestic builds.
     */
    public int getSelectedIndex() {
        RecognizeLanguageBean selectedLanguage = getSelectedLanguage();
        for (int i = 0; i < recentLanguages.size(); i++) {
            if (recentLanguages.get(i).equals(selectedLanguage)) {
                return i;
            }
        }
        return 0;
    }

    public RecognizeLanguageBean getSelectedLanguage() {
        SharedPreferences preferences = AppContext.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        String jsonString = preferences.getString("key_selected_language", "");
        if (TextUtils.isEmpty(jsonString)) {
            return defaultLanguage;
        }
        // Each call deserializes a new object, so callers must compare results with equals rather
        // than by identity.
        return new Gson().fromJson(jsonString, RecognizeLanguageBean.class);
    }

    /**
     * Writes the selection before updating history; SharedPreferences.apply updates the in-memory
     * values at once, so a following getRecentLanguages already sees the new history.
     */
    public void setSelectedLanguage(RecognizeLanguageBean selectedLanguage) {
        SharedPreferences preferences = AppContext.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        String jsonStr = new Gson().toJson(selectedLanguage);
        preferences.edit().putString("key_selected_language", jsonStr).apply();
        saveHistoryLanguage(selectedLanguage);
    }

    /**
     * Returns the shared internal list, rebuilt each time so that a history change made since the
     * last call is included.
     */
    public List<List<RecognizeLanguageBean>> getLanguageGroups() {
        refreshLanguageGroups();
        return languageGroups;
    }

    /**
     * For example, after selecting "lan_yue" the copy has 6 entries ending with YUE; after
     * selecting "lan_en", which is in the recent list, history is cleared and it has 5.
     */
    public List<RecognizeLanguageBean> getRecentLanguages() {
        List<RecognizeLanguageBean> tempList = new ArrayList<>(recentLanguages);
        RecognizeLanguageBean historyLanguage = getHistoryLanguage();
        if (historyLanguage != null) {
            tempList.add(historyLanguage);
        }

        return tempList;
    }

    public List<RecognizeLanguageCategory> getCategories() {
        return categories;
    }

    /**
     * Returns null when nothing has been saved yet or when the last selection cleared the history.
     */
    public RecognizeLanguageBean getHistoryLanguage() {
        SharedPreferences preferences = AppContext.getContext().getSharedPreferences("RecognizeLanguageConfig", Context.MODE_PRIVATE);
        String jsonString = preferences.getString("key_history_language", "");
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        return new Gson().fromJson(jsonString, RecognizeLanguageBean.class);
    }

    public List<RecognizeLanguageBean> getAllLanguages() {
        return allLanguages;
    }
}
