package com.fenvavan.solnero.utils;

import android.content.Context;

import com.fenvavan.R;
import com.fenvavan.solnero.bean.PopFileLibraryBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The audio tools' defaults: function names (titles and file name prefixes), toll flags, menus. */
public final class Configs {
    /** Extensions of the audio files the file picker's folder tab leaves out (as its audio tab does). */
    public static final List<String> _AudioFilter = Arrays.asList("ape", "awb", "amr", "m4r");

    private static final Map<Integer, Boolean> TOLL = new HashMap<>();

    private Configs() {
    }

    /** Function code -> its name (screen title and output file name prefix). */
    public static Map<Integer, String> setDefaultFileName() {
        Map<Integer, String> m = new LinkedHashMap<>();
        m.put(20001, "音频裁剪");
        m.put(20002, "变调变速");
        m.put(20003, "淡入淡出");
        m.put(20004, "音频变声");
        m.put(20005, "音频压缩");
        m.put(20006, "音频混合");
        m.put(20007, "格式转换");
        m.put(20008, "视频提取音频");
        m.put(20009, "伴奏提取");
        m.put(20010, "音频合并");
        m.put(20011, "立体声分离");
        m.put(20012, "立体声合成");
        m.put(20013, "音频倒放");
        m.put(20014, "音频降噪");
        m.put(200151, "音视频合成");
        m.put(20016, "单声道变双声道");
        m.put(20017, "均衡器");
        m.put(20018, "人声提取");
        m.put(20019, "回声效果");
        m.put(20020, "合唱效果");
        m.put(20021, "立体声环绕");
        m.put(20022, "空白音频");
        m.put(20023, "修改音频信息");
        m.put(200241, "音乐封面");
        return m;
    }

    /** The name of the function; "" for an unknown code. */
    public static String getAudioFileName(int function) {
        String name = setDefaultFileName().get(function);
        return name == null ? "" : name;
    }

    /** Every function is a paid one unless the host sets its own toll map. */
    public static Map<Integer, Boolean> setDefaultTollMap() {
        TOLL.clear();
        for (Integer code : setDefaultFileName().keySet()) TOLL.put(code, true);
        return TOLL;
    }

    /** The file library's "more" menu: share, rename, copy, delete, crop (types 30001-30005). */
    public static List<PopFileLibraryBean> setDefaultMoreList(Context context) {
        List<PopFileLibraryBean> list = new ArrayList<>();
        list.add(new PopFileLibraryBean(R.drawable.share, "分享", false, 30001));
        list.add(new PopFileLibraryBean(R.drawable.icon_sdk_crop, "重命名", false, 30002));
        list.add(new PopFileLibraryBean(R.drawable.icon_sdk_audio_merge, "复制", false, 30003));
        list.add(new PopFileLibraryBean(R.drawable.icon_sdk_audio_null, "删除", false, 30004));
        list.add(new PopFileLibraryBean(R.drawable.icon_sdk_crop, "裁剪", false, 30005));
        return list;
    }

    /** The share menu: WeChat, QQ, other apps. */
    public static List<PopFileLibraryBean> setDefaultShareList(Context context) {
        List<PopFileLibraryBean> list = new ArrayList<>();
        list.add(new PopFileLibraryBean(R.drawable.share, "微信", false, 40001));
        list.add(new PopFileLibraryBean(R.drawable.share, "QQ", false, 40002));
        list.add(new PopFileLibraryBean(R.drawable.share, "更多", false, 40003));
        return list;
    }
}
