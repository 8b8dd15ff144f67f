/*
 * Builds a fixed catalogue of twelve languages from parallel arrays, gives each entry a localized
 * name and an index letter, then restores the hot (recent) list and the selected left and right
 * languages from the app's shared preferences. The constructor must run its steps in order: fill
 * the catalogue, drop ZH-TW on domestic builds, load the hot list, sort, and finally restore the
 * selections. Every setter and addHotLanguage writes its change straight back to preferences, so
 * memory and storage stay in step. selectLanguage and exchangeLanguages keep the left and right
 * sides from holding the same language.
 */
package com.obrodex.audiototext.cache.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrodex.audiototext.runc.channel.ChannelHelper;
import com.obrodex.audiototext.runc.runc.LanguageBeanComparator;
import com.obrodex.audiototext.runc.runc.PinyinHelper2;
import com.obrodex.audiototext.data.enums.EnTranslateLanguage;
import com.obrodex.audiototext.data.items.LanguageBean;
import com.obrodex.audiototext.util.AppLogger;
import com.lordatia.audiototext.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the list of languages, the hot languages and the selected left and right languages.
 */
public class LanguageManager {

    /**
     * Position i in this array and in languageCodes, ttsCodes, languageNames, doneTexts and
     * flagIds all describe the same language, so the six arrays must keep the same length and
     * order; the loops index all of them with one counter.
     */
    public static final String[] fanyiCodes = new String[]{"de", "ru", "fr", "ko", "nl", "pt", "ja",
            "es", "en", "it", "zh", "cht"};

    /**
     * Full catalogue, sorted with LanguageBeanComparator once construction ends; getLanguages
     * hands out this live list, not a copy.
     */
    private final List<LanguageBean> languages;
    private String logTag = "ProfileCountry";
    /**
     * Index letters for the list UI: "#" plus each distinct uppercase A–Z letter that some
     * language name starts with.
     */
    private final List<String> sortLetters;
    /**
     * Comma-joined language codes of the hot list, mirroring the "hot_country" preference.
     */
    private String hotCountries = null;
    /**
     * Holds the same bean objects as languages, because loadHotLanguages adds the catalogue
     * entries themselves; after addHotLanguage the newest entry is first.
     */
    private final List<LanguageBean> hotLanguages;

    private final String[] languageCodes = new String[]{"DE-DE", "RU-RU", "FR-FR", "KO-KR",
            "NL-NL", "PT-PT", "JA-JP", "ES-MX", "EN-GB", "IT-IT", "ZH-CN","ZH-TW"};

    private final String[] ttsCodes = new String[]{"de-DE",
            "ru-RU", "fr-FR", "ko-KR","nl-NL","pt-BR","ja-JP","es-MX","en-GB","it-IT","zh-CN","zh-TW"};

    private final String[] languageNames = new String[]{"Deutsch", "русский", "Français", "한국어",
            "Nederlands", "Português", "日本語",
            "Español", "English", "Italiano", "中文","中文繁体"};

    private final String[] doneTexts = new String[]{"vollständig", "окончание", "Fini", "완성", "Compleet",
            "Completo", "完了",
            "Terminar", "Done", "completa", "完成","完成"};

    private final String[] flagIds = new String[]{"yu_deyu", "yu_eyu", "yu_fayu", "yu_hanyu",
            "yu_helanyu", "yu_putaoyayu", "yu_riyu",
            "yu_xibanyayu", "yu_englishyu", "yu_yidaliyu", "yu_china","yu_china"};
    private LanguageBean leftLanguage;
    private LanguageBean rightLanguage;

    public LanguageManager() {

        languages = new ArrayList<>(20);
        hotLanguages = new ArrayList<>(20);
        sortLetters = new ArrayList<>(20);
        Context context= AppContext.INSTANCE.getContext();
        // "#" goes in first, and it stays first after Collections.sort because '#' (0x23) sorts
        // before 'A' (0x41).
        sortLetters.add(0,"#");
        for (int i = 0; i < languageCodes.length; i++) {
            LanguageBean languageBean = new LanguageBean();
            languageBean.setLanguagecode(languageCodes[i]);
            languageBean.setLanguageShot(languageNames[i]);
            languageBean.setFlagId(flagIds[i]);

            languageBean.setFanyiCode(fanyiCodes[i]);
            languageBean.setTtsCode(ttsCodes[i]);
            languageBean.setDone(doneTexts[i]);

            // The letter comes from the pinyin of the localized name, so the index follows the
            // device language; a Chinese name is filed under its latin pinyin initial.
            String pinyin = PinyinHelper2.toPinyin(getLanguageName(context,languageBean));
            String nameLetter = pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
            languageBean.setSortLetters(nameLetter);

            // Only A–Z letters join the index, but every bean keeps its letter either way.
            if (nameLetter.matches("[A-Z]")) {
                if (!sortLetters.contains(nameLetter)) {
                    sortLetters.add(nameLetter);
                }
            }
            languages.add(languageBean);
        }

        // The break ends the loop right after the removal, so the for-each iterator never advances
        // over the changed list and does not throw.
        if (ChannelHelper.isDomesticBuild()){
            for (LanguageBean language : languages) {
                if ("ZH-TW".equals(language.getLanguagecode())) {
                    languages.remove(language);
                    break;
                }
            }
        }

        // Runs after the ZH-TW removal, so a stored hot list cannot bring ZH-TW back; sorting
        // afterwards does not reorder the hot list.
        loadHotCountries();
        //Sort them in alphabetical order
        Collections.sort(sortLetters);
        Collections.sort(languages, new LanguageBeanComparator());

        // Runs last, after the catalogue and sortLetters are complete.
        restoreSelectedLanguages(context);
    }

    private void loadHotCountries() {
        //previous hot country list
        hotCountries = AppPreferences.getInstance().getPrefs().getString("hot_country", "ZH-CN,EN-GB,JA-JP");
        // When nothing is stored, the hot list starts as ZH-CN, EN-GB, JA-JP.
        loadHotLanguages(hotCountries);
    }

    private List<String> parseCountryList(String countries) {
        String[] split = countries.split(",");
        return new ArrayList<>(Arrays.asList(split));
    }

    private LanguageBean languageByCode(Context context, String code) {

        // Looks the code up in languageCodes and builds a new bean that is independent of the
        // entries in languages.
        int index = new ArrayList<>(Arrays.asList(languageCodes)).indexOf(code);
        if (index > 0) {
            LanguageBean languageBean = new LanguageBean();
            languageBean.setLanguagecode(languageCodes[index]);
            languageBean.setLanguageShot(languageNames[index]);
            languageBean.setFlagId(flagIds[index]);

            languageBean.setFanyiCode(fanyiCodes[index]);
            languageBean.setTtsCode(ttsCodes[index]);
            languageBean.setDone(doneTexts[index]);

            String pinyin = PinyinHelper2.toPinyin(getLanguageName(context,languageBean));
            String nameLetter = pinyin.substring(0, 1).toUpperCase(Locale.ROOT);

            // Unlike the constructor, the sort letter is set only when it is an A–Z letter;
            // otherwise it stays unset.
            if (nameLetter.matches("[A-Z]")) {
                languageBean.setSortLetters(nameLetter);

                if (!sortLetters.contains(nameLetter)) {
                    sortLetters.add(nameLetter);
                }
            }
            return languageBean;
        }
        // A code missing from languageCodes gives null.
        return null;
    }

    private void restoreSelectedLanguages(Context context) {

        // TextUtils.isEmpty treats both null and "" as no saved value; the default is then written
        // back through the setter, so the next start takes the JSON branch.
        String fromLanguage = AppPreferences.getInstance().getPrefs().getString("LEFT_LANGUAGE", null);
        if (TextUtils.isEmpty(fromLanguage)) {
            leftLanguage = languageByCode(context, "ZH-CN");
            setLeftLanguage(leftLanguage);
        } else {
            // Gson builds a fresh object here, not one from languages, so matching against
            // catalogue entries depends on LanguageBean.equals.
            leftLanguage = new Gson().fromJson(fromLanguage, LanguageBean.class);
        }

        String toLanguage = AppPreferences.getInstance().getPrefs().getString("RIGHT_LANGUAGE", null);
        if (TextUtils.isEmpty(toLanguage)) {
            rightLanguage = languageByCode(context, "EN-GB");
            setRightLanguage(rightLanguage);
        } else {
            rightLanguage = new Gson().fromJson(toLanguage, LanguageBean.class);
        }
        AppLogger.d(logTag, "fromJson " + fromLanguage + " toJson:" + toLanguage);
        AppLogger.d(logTag, "leftLanguage " + leftLanguage + " rightLanguage:" + rightLanguage);
    }

    /**
     * Keeps the order of the stored codes and skips codes that have no catalogue entry; for
     * example, "JA-JP,ZH-CN" yields the Japanese bean, then the Chinese one.
     */
    private void loadHotLanguages(String country) {
        List<String> parseCountryList = parseCountryList(country);
        for (String countryCode : parseCountryList) {
            for (LanguageBean languageBean : languages) {
                if (countryCode.equals(languageBean.getLanguagecode())) {
                    hotLanguages.add(languageBean);
                }
            }
        }
    }

    public List<LanguageBean> getLanguages() {
        return languages;
    }

    /**
     * To left and right language
     *
     * @param type 2: right, any other value: left
     */
    public void selectLanguage(int type, LanguageBean languageBean) {
        AppLogger.d(logTag, "setLanguageBean " + type + " LanguageBean:" + languageBean);
        // language select
        if (type == EnTranslateLanguage.RIGHT_LANGUAGE) {
            // Picking the language that already sits on the other side swaps the two sides
            // instead, so both sides never hold the same language.
            if (languageBean.equals(leftLanguage)) {
                exchangeLanguages();
                return;
            }
            setRightLanguage(languageBean);
        } else {
            if (languageBean.equals(rightLanguage)) {
                exchangeLanguages();
                return;
            }
            setLeftLanguage(languageBean);
        }
    }

    public LanguageBean getLeftLanguage() {
        return leftLanguage;
    }

    public void setLeftLanguage(LanguageBean leftLanguage) {
        AppLogger.d(logTag, "setLeftLanguage " + leftLanguage);
        this.leftLanguage = leftLanguage;
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        SharedPreferences prefs = AppPreferences.getInstance().getPrefs();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("LEFT_LANGUAGE", new Gson().toJson(leftLanguage));
        edit.apply();
    }

    public List<LanguageBean> getHotLanguages() {
        return hotLanguages;
    }

    public LanguageBean getRightLanguage() {
        return rightLanguage;
    }

    public void setRightLanguage(LanguageBean rightLanguage) {
        AppLogger.d(logTag, "setRightLanguage " + rightLanguage);
        this.rightLanguage = rightLanguage;
        SharedPreferences prefs = AppPreferences.getInstance().getPrefs();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("RIGHT_LANGUAGE", new Gson().toJson(rightLanguage));
        edit.apply();
    }

    /**
     * Maps a code to its string resource in the current locale; any code not listed falls back to
     * the English name.
     */
    public String getLanguageName(Context context, LanguageBean languageBean) {
        if ("DE-DE".equals(languageBean.getLanguagecode())) {
            return context.getString(R.string.german);
        } else if ("RU-RU".equals(languageBean.getLanguagecode())) {
            return context.getString(R.string.russian);
        } else if ("FR-FR".equals(languageBean.getLanguagecode())) {
            return context.getString(R.string.french);
        } else if ("KO-KR".equals(languageBean.getLanguagecode())) {
            return context.getString(R.string.korean);
        } else if ("NL-NL".equals(languageBean.getLanguagecode())) {
            return context.getString(R.string.dutch);
        } else if ("PT-PT".equals(languageBean.getLanguagecode())) {
            return context.getString(R.string.portuguese);
        } else if ("JA-JP".equals(languageBean.getLanguagecode())) {
            return context.getString(R.string.japanese);
        } else if ("ES-MX".equals(languageBean.getLanguagecode())) {
            return context.getString(R.string.spanish);
        } else if ("EN-GB".equals(languageBean.getLanguagecode())) {
            return context.getString(R.string.english);
        } else if ("IT-IT".equals(languageBean.getLanguagecode()) || "它-IT".equals(languageBean.getLanguagecode())) {
            return context.getString(R.string.italian);
        } else if ("ZH-CN".equals(languageBean.getLanguagecode())) {
            return context.getString(R.string.chinese);
        }else if ("ZH-TW".equals(languageBean.getLanguagecode())) {
            return context.getString(R.string.chinese_traditional);
        } else {
            return context.getString(R.string.english);
        }
    }

    /**
     * Put a country to hot country list.
     */
    public void addHotLanguage(LanguageBean language) {
        AppLogger.d(logTag, "addHotLanguage " + language);
        // if exist
        if (hotLanguages.contains(language)) {
            return;
        }
        // At most three hot languages, or two on domestic builds.
        int maxHotCountry=3;
		if (ChannelHelper.isDomesticBuild()){
			maxHotCountry=2;
		}
        // Trims from the tail. Example on a domestic build with three stored entries: it removes
        // index 1 twice, leaving one entry, and the add below brings the count back to two.
        while (hotLanguages.size() >= maxHotCountry) {

            hotLanguages.remove(maxHotCountry - 1);
        }

        // The newest choice goes to the front.
        hotLanguages.add(0, language);

        StringBuilder builder = new StringBuilder();
        for (LanguageBean languageBean : hotLanguages) {

            builder.append(languageBean.getLanguagecode());
            builder.append(",");
        }
        // Drops the trailing comma, for example "EN-GB,ZH-CN," becomes "EN-GB,ZH-CN".
        if (builder.toString().length() > 1) {
            hotCountries = builder.toString().substring(0, builder.toString().length() - 1);
        }

        SharedPreferences prefs = AppPreferences.getInstance().getPrefs();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("hot_country", hotCountries);
        edit.apply();
    }

    public List<String> getSortLetters() {
        return sortLetters;
    }

    /**
     * Swaps the left and right languages.
     */
    public void exchangeLanguages() {
        AppLogger.d(logTag, "exchangeTwoLanguage ");
        // Both sides are read into temporaries first, because each setter overwrites its field and
        // persists it before the next setter runs.
        LanguageBean tempLeft = rightLanguage;
        LanguageBean tempRight = leftLanguage;
        setLeftLanguage(tempLeft);
        setRightLanguage(tempRight);
    }
}
