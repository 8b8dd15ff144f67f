/*
 * Builds the fixed set of recognition scenes the app offers: each scene holds ordered language
 * categories, and each category holds an ordered list of language entries pairing a title id, a
 * key string and an EnRecognizeLanguage value. The constructor picks which scenes to build once,
 * from ChannelHelper.isDomesticBuild(), and stores them in a list that getScenes exposes and
 * findScene searches by title id. When no scene matches, findScene builds a fresh fallback scene
 * using the same build check. The static defaultLanguage applies that check to pick a single
 * language without needing an instance.
 */
package com.obrodex.audiototext.config.scene.catalog.defaults;

import com.obrodex.audiototext.data.enums.EnRecognizeLanguage;
import com.obrodex.audiototext.network.beans.local.AliLanguageBean;
import com.obrodex.audiototext.network.beans.local.AliLanguageCategoryBean;
import com.obrodex.audiototext.network.beans.local.AliSceneBean;
import com.obrodex.audiototext.runc.channel.ChannelHelper;

import java.util.ArrayList;
import java.util.List;

public class SceneCatalog {

    /**
     * Filled only by the constructor, and its order is the order callers see through getScenes. It
     * holds one scene on a domestic build and six otherwise.
     */
    private final List<AliSceneBean> scenes = new ArrayList<>();

    public SceneCatalog() {
        // Decided once per instance: a domestic build gets only the single foreign-language scene,
        // and any other build gets six scenes in the order added below.
        if (ChannelHelper.isDomesticBuild()) {
            scenes.add(buildForeignScene());
        } else {
            scenes.add(buildGeneralScene());
            scenes.add(buildEducationLiveScene());
            scenes.add(buildMedicalScene());
            scenes.add(buildConferenceSpeechScene());
            scenes.add(buildNewsMediaLiveScene());
            scenes.add(buildEntertainmentVideoScene());
        }
    }

    /**
     * A single-category scene with one Chinese entry. The entertainment, conference and news
     * builders repeat this shape, differing only in the key string and the scene title id.
     */
    private AliSceneBean buildMedicalScene() {
        List<AliLanguageBean> lanZh = new ArrayList<>();
        lanZh.add(new AliLanguageBean("language_zh","YOUR_ALI_APPKEY_ONLINE_MEDICAL_ZH", EnRecognizeLanguage.ZH));

        List<AliLanguageCategoryBean> lanCates = new ArrayList<>();
        lanCates.add(new AliLanguageCategoryBean("category_chinese_language"
                ,lanZh));

        return new AliSceneBean("scene_online_medical",lanCates);
    }

    private AliSceneBean buildEntertainmentVideoScene() {
        List<AliLanguageBean> lanZh = new ArrayList<>();
        lanZh.add(new AliLanguageBean("language_zh","YOUR_ALI_APPKEY_ENTERTAINMENT_VIDEO_ZH", EnRecognizeLanguage.ZH));

        List<AliLanguageCategoryBean> lanCates = new ArrayList<>();
        lanCates.add(new AliLanguageCategoryBean("category_chinese_language"
                ,lanZh));

        return new AliSceneBean("scene_entertainment_video",lanCates);
    }

    /**
     * Puts all fifteen entries, English first, in one category_foreign_language category, so a
     * domestic build offers ZH, YUE and SCH alongside the other languages in a single list. The
     * scene reuses the title id scene_general, so findScene("scene_general") matches it on a
     * domestic build. The entry title ids here use the lan_ prefix (lan_en, lan_zh), unlike the
     * general scene's language_eng and language_zh.
     */
    private AliSceneBean buildForeignScene() {
        //外语
        List<AliLanguageBean> lanEn = new ArrayList<>();
        lanEn.add(new AliLanguageBean("lan_en","YOUR_ALI_APPKEY_EN", EnRecognizeLanguage.EN));
        lanEn.add(new AliLanguageBean("lan_zh","YOUR_ALI_APPKEY_ZH", EnRecognizeLanguage.ZH));
        lanEn.add(new AliLanguageBean("lan_jp","YOUR_ALI_APPKEY_JP", EnRecognizeLanguage.JP));
        lanEn.add(new AliLanguageBean("lan_es","YOUR_ALI_APPKEY_ES", EnRecognizeLanguage.ES));
        lanEn.add(new AliLanguageBean("lan_ara","YOUR_ALI_APPKEY_ARA", EnRecognizeLanguage.ARA));
        lanEn.add(new AliLanguageBean("lan_ka","YOUR_ALI_APPKEY_KA", EnRecognizeLanguage.KA));
        lanEn.add(new AliLanguageBean("lan_kor","YOUR_ALI_APPKEY_KOR", EnRecognizeLanguage.KOR));
        lanEn.add(new AliLanguageBean("lan_ru","YOUR_ALI_APPKEY_RU", EnRecognizeLanguage.RU));
        lanEn.add(new AliLanguageBean("lan_fra","YOUR_ALI_APPKEY_FRA", EnRecognizeLanguage.FRA));
        lanEn.add(new AliLanguageBean("lan_vie","YOUR_ALI_APPKEY_VIE", EnRecognizeLanguage.VIE));
        lanEn.add(new AliLanguageBean("lan_fil","YOUR_ALI_APPKEY_FIL", EnRecognizeLanguage.FIL));
        lanEn.add(new AliLanguageBean("lan_id","YOUR_ALI_APPKEY_ID", EnRecognizeLanguage.ID));
        lanEn.add(new AliLanguageBean("lan_hi","YOUR_ALI_APPKEY_HI", EnRecognizeLanguage.HI));
        lanEn.add(new AliLanguageBean("lan_yue","YOUR_ALI_APPKEY_YUE", EnRecognizeLanguage.YUE));
        lanEn.add(new AliLanguageBean("lan_sch","YOUR_ALI_APPKEY_SCH", EnRecognizeLanguage.SCH));
        //外语列表
        AliLanguageCategoryBean lanForeign = new AliLanguageCategoryBean("category_foreign_language"
                ,lanEn);
        //所有分类
        List<AliLanguageCategoryBean> langCates = new ArrayList<>();
        //加入分类
        langCates.add(lanForeign);
        //构建场景
        return new AliSceneBean("scene_general",langCates);
    }

    /**
     * Two categories of one entry each: Chinese first, then English under the foreign category.
     * The order they are added here is the order the scene exposes them.
     */
    private AliSceneBean buildEducationLiveScene() {
        //教育直播
        List<AliLanguageBean> lanZh = new ArrayList<>();
        List<AliLanguageBean> lanEng = new ArrayList<>();
        lanZh.add(new AliLanguageBean("language_zh","YOUR_ALI_APPKEY_EDUCATION_LIVE_ZH", EnRecognizeLanguage.ZH));
        lanEng.add(new AliLanguageBean("language_eng","YOUR_ALI_APPKEY_EDUCATION_LIVE_ENG", EnRecognizeLanguage.EN));
        //语言分类
        AliLanguageCategoryBean lanCateZH =
                new AliLanguageCategoryBean("category_chinese_language",lanZh);
        AliLanguageCategoryBean lanCateEng =
                new AliLanguageCategoryBean("category_foreign_language",lanEng);

        List<AliLanguageCategoryBean> lanCates = new ArrayList<>();
        lanCates.add(lanCateZH);
        lanCates.add(lanCateEng);

        return new AliSceneBean("scene_education_live",lanCates);
    }

    /**
     * The Chinese category holds ZH, YUE and SCH followed by the dialect entries, 22 in all, and
     * the foreign category holds twelve entries starting with English. For every language both
     * scenes contain, the key string is the same one the foreign scene uses, so both resolve the
     * same key even though some title ids differ.
     */
    private AliSceneBean buildGeneralScene() {
        //中文
        List<AliLanguageBean> lanZh = new ArrayList<>();
        lanZh.add(new AliLanguageBean("language_zh","YOUR_ALI_APPKEY_ZH", EnRecognizeLanguage.ZH));
        lanZh.add(new AliLanguageBean("language_zh_yue","YOUR_ALI_APPKEY_YUE", EnRecognizeLanguage.YUE));
        lanZh.add(new AliLanguageBean("language_zh_sichuan_dialect","YOUR_ALI_APPKEY_SCH", EnRecognizeLanguage.SCH));

        lanZh.add(new AliLanguageBean("lan_hbfy","YOUR_ALI_APPKEY_HBFY", EnRecognizeLanguage.HBFY));
        lanZh.add(new AliLanguageBean("lan_mnh","YOUR_ALI_APPKEY_MNH",EnRecognizeLanguage.MNH));
        lanZh.add(new AliLanguageBean("lan_shh","YOUR_ALI_APPKEY_SHH", EnRecognizeLanguage.SHH));
        lanZh.add(new AliLanguageBean("lan_sxfy","YOUR_ALI_APPKEY_SXFY", EnRecognizeLanguage.SXFY));
        lanZh.add(new AliLanguageBean("lan_hnfy","YOUR_ALI_APPKEY_HNFY", EnRecognizeLanguage.HNFY));
        lanZh.add(new AliLanguageBean("lan_sxh","YOUR_ALI_APPKEY_SXH", EnRecognizeLanguage.SXH));

        lanZh.add(new AliLanguageBean("lan_dbfy","YOUR_ALI_APPKEY_DBFY", EnRecognizeLanguage.DBFY));
        lanZh.add(new AliLanguageBean("lan_tjfy","YOUR_ALI_APPKEY_TJFY",EnRecognizeLanguage.TJFY));
        lanZh.add(new AliLanguageBean("lan_gsfy","YOUR_ALI_APPKEY_GSFY", EnRecognizeLanguage.GSFY));
        lanZh.add(new AliLanguageBean("lan_gzfy","YOUR_ALI_APPKEY_GZFY",EnRecognizeLanguage.GZFY));
        lanZh.add(new AliLanguageBean("lan_ynfy","YOUR_ALI_APPKEY_YNFY", EnRecognizeLanguage.YNFY));
        lanZh.add(new AliLanguageBean("lan_jxfy","YOUR_ALI_APPKEY_JXFY",EnRecognizeLanguage.JXFY));
        lanZh.add(new AliLanguageBean("lan_gxfy","YOUR_ALI_APPKEY_GXFY", EnRecognizeLanguage.GXFY));
        lanZh.add(new AliLanguageBean("lan_nxfy","YOUR_ALI_APPKEY_NXFY",EnRecognizeLanguage.NXFY));
        lanZh.add(new AliLanguageBean("lan_hnh","YOUR_ALI_APPKEY_HNH", EnRecognizeLanguage.HNH));
        lanZh.add(new AliLanguageBean("lan_sdfy","YOUR_ALI_APPKEY_SDFY",EnRecognizeLanguage.SDFY));
        lanZh.add(new AliLanguageBean("lan_szfy","YOUR_ALI_APPKEY_SZFY", EnRecognizeLanguage.SZFY));
        lanZh.add(new AliLanguageBean("lan_zjfy","YOUR_ALI_APPKEY_ZJFY",EnRecognizeLanguage.ZJFY));
        lanZh.add(new AliLanguageBean("lan_wwey","YOUR_ALI_APPKEY_WWEY",EnRecognizeLanguage.WWEY));
        //国际小语种
        List<AliLanguageBean> lanEn = new ArrayList<>();
        lanEn.add(new AliLanguageBean("language_eng","YOUR_ALI_APPKEY_EN", EnRecognizeLanguage.EN));
        lanEn.add(new AliLanguageBean("language_japanese","YOUR_ALI_APPKEY_JP",EnRecognizeLanguage.JP));
        lanEn.add(new AliLanguageBean("language_spanish","YOUR_ALI_APPKEY_ES", EnRecognizeLanguage.ES));
        lanEn.add(new AliLanguageBean("lan_ara","YOUR_ALI_APPKEY_ARA", EnRecognizeLanguage.ARA));
        lanEn.add(new AliLanguageBean("lan_ka","YOUR_ALI_APPKEY_KA", EnRecognizeLanguage.KA));
        lanEn.add(new AliLanguageBean("lan_kor","YOUR_ALI_APPKEY_KOR", EnRecognizeLanguage.KOR));
        lanEn.add(new AliLanguageBean("lan_ru","YOUR_ALI_APPKEY_RU", EnRecognizeLanguage.RU));
        lanEn.add(new AliLanguageBean("lan_fra","YOUR_ALI_APPKEY_FRA", EnRecognizeLanguage.FRA));
        lanEn.add(new AliLanguageBean("lan_vie","YOUR_ALI_APPKEY_VIE", EnRecognizeLanguage.VIE));
        lanEn.add(new AliLanguageBean("lan_fil","YOUR_ALI_APPKEY_FIL", EnRecognizeLanguage.FIL));
        lanEn.add(new AliLanguageBean("lan_id","YOUR_ALI_APPKEY_ID", EnRecognizeLanguage.ID));
        lanEn.add(new AliLanguageBean("lan_hi","YOUR_ALI_APPKEY_HI", EnRecognizeLanguage.HI));

        //语言分类
        AliLanguageCategoryBean lanCateZH =
                new AliLanguageCategoryBean("category_chinese_language",lanZh);
        AliLanguageCategoryBean lanCateEng =
                new AliLanguageCategoryBean("category_foreign_language",lanEn);


        List<AliLanguageCategoryBean> lanCates = new ArrayList<>();
        lanCates.add(lanCateZH);
        lanCates.add(lanCateEng);

        return new AliSceneBean("scene_general",lanCates);
    }
    /**
     * Static, so callers can get a starting language without a catalog instance, and each call
     * returns a new bean. Its choice follows findScene's fallback: on a domestic build it returns
     * English with the foreign scene's English key, and otherwise Chinese with the general scene's
     * ZH key. Its title ids are language_eng and language_zh, matching the general scene's entries
     * rather than the foreign scene's lan_en.
     */
    public static AliLanguageBean defaultLanguage(){
        if (ChannelHelper.isDomesticBuild()){
            return new AliLanguageBean("language_eng","YOUR_ALI_APPKEY_EN", EnRecognizeLanguage.EN);
        }else {
            return new AliLanguageBean("language_zh","YOUR_ALI_APPKEY_ZH", EnRecognizeLanguage.ZH);
        }
    }

    /**
     * Same single-category shape as the medical builder; only the key string and the
     * scene_conference_speech title id change.
     */
    private AliSceneBean buildConferenceSpeechScene() {
        List<AliLanguageBean> lanZh = new ArrayList<>();
        lanZh.add(new AliLanguageBean("language_zh","YOUR_ALI_APPKEY_CONFERENCE_SPEECH_ZH", EnRecognizeLanguage.ZH));

        List<AliLanguageCategoryBean> lanCates = new ArrayList<>();
        lanCates.add(new AliLanguageCategoryBean("category_chinese_language"
                ,lanZh));

        return new AliSceneBean("scene_conference_speech"
                ,lanCates);
    }

    private AliSceneBean buildNewsMediaLiveScene() {
        List<AliLanguageBean> lanZh = new ArrayList<>();
        lanZh.add(new AliLanguageBean("language_zh","YOUR_ALI_APPKEY_NEWS_MEDIA_LIVE_ZH", EnRecognizeLanguage.ZH));

        List<AliLanguageCategoryBean> lanCates = new ArrayList<>();
        lanCates.add(new AliLanguageCategoryBean("category_chinese_language"
                ,lanZh));

        return new AliSceneBean("scene_news_media_live"
                ,lanCates);
    }

    /**
     * Linear search comparing each stored scene's title id with id through equals and returning
     * the first match, so if two scenes shared a title id the earlier one in the list would win.
     * An id matching no stored title id, including null, falls through to the fallback below.
     * Example: on a non-domestic build, findScene("scene_medical") matches none of the six ids and
     * returns a new general scene.
     */
    public AliSceneBean findScene(String id){
        for (AliSceneBean scene:scenes) {
            if (scene.getTitleId().equals(id)){
                return scene;
            }
        }

        // The fallback is a newly built copy of the scene the constructor stores first for this
        // build type. It is a different object from the one in scenes, so changes made to it do
        // not reach the stored list.
        if (ChannelHelper.isDomesticBuild()){
            //默认返回英语
            return buildForeignScene();
        }else {
            //默认返回中文
            return buildGeneralScene();
        }
    }

    /**
     * Returns the internal list itself rather than a copy, so callers that add, remove or reorder
     * entries change what findScene searches.
     */
    public List<AliSceneBean> getScenes() {
        return scenes;
    }
}
