/*
 * The local server's text-to-voice endpoints (v1/alivoice/*), standing in for the maker's voice
 * service. Answers in BaseApiData form (code 0 = success) except textlist and anchorvoice (code
 * 10000). The voices are the stand-in synthesizer's (StandIns.speech): each is a base pitch. The
 * synthesized audio is MP3 (the engine stand-in's encoder, 128 kbit/s) when the app asks for format
 * mp3, else WAV. Background music and the sound-effect
 * library (api/v4/soundeffectclassify, soundeffect; code 10000): generated tones.
 */
package appserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Voices {
    private Voices() {
    }

    /** name, nickname, sex (1 male, 2 female), base pitch in Hz. */
    private static final Object[][] VOICES = {{"xiaoyun", "小云", 2, 260}, {"xiaogang", "小刚", 1, 140}, {"ruoxi", "若兮", 2, 300}, {"aijia", "艾佳", 2, 240}};
    private static List<Object> bgm;

    static Object handle(LocalServer s, LocalServer.Req r, String op) {
        switch (op) {
            case "voicemember": {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("classify", "通用");
                group.put("list", members());
                group.put("is_hot", 1);
                return LocalServer.json(0, "ok", "data", Collections.singletonList(group));
            }
            case "anchorvoice":
                return LocalServer.json(LocalServer.OK, "ok", "data", members());
            case "texttoaudio": {
                String text = r.get("text");
                if (text.isEmpty()) return LocalServer.json(1, "text is empty");
                int hz = 200;
                for (Object[] v : VOICES) if (v[0].equals(r.get("voice"))) hz = (Integer) v[3];
                int rate = r.num("sample_rate", 16000);
                String title = r.get("title").isEmpty() ? "tts" : r.get("title");
                Map<String, Object> data = new LinkedHashMap<>();
                boolean mp3 = "mp3".equals(r.get("format"));
                byte[] speech = StandIns.speech(text, rate, hz, !mp3);
                if (mp3) {
                    float[][] mono = new float[1][speech.length / 2];
                    ByteBuffer b = ByteBuffer.wrap(speech).order(ByteOrder.LITTLE_ENDIAN);
                    for (int i = 0; i < mono[0].length; i++) mono[0][i] = b.getShort(i * 2) / 32768f;
                    speech = StandIns.mp3(mono, rate, 128);
                }
                data.put("file_link", s.store(title + (mp3 ? ".mp3" : ".wav"), speech, mp3 ? "audio/mpeg" : "audio/wav"));
                data.put("task_id", LocalServer.id(8));
                s.ttsTasks().put((String) data.get("task_id"), data);
                s.ttsTexts().add(text);
                return LocalServer.json(0, "ok", "data", data);
            }
            case "textTaskInfo": {
                Map<String, Object> data = s.ttsTasks().get(r.get("taskId"));
                return data == null ? LocalServer.json(1, "no such task") : LocalServer.json(0, "ok", "data", data);
            }
            case "bgmusic": {
                Map<String, Object> group = new LinkedHashMap<>();
                group.put("id", "1");
                group.put("name", "纯音");
                group.put("list", bgm(s));
                return LocalServer.json(0, "ok", "data", Collections.singletonMap("1", group));
            }
            case "textlist":
                return textMaterials(s);
            default:
                return null;
        }
    }

    /** classify id, name, effects (name, base pitch in Hz) of the sound-effect library. */
    private static final Object[][] EFFECTS = {{"1", "自然", new Object[][]{{"雨声", 180}, {"鸟鸣", 900}}}, {"2", "生活", new Object[][]{{"敲门", 120}}}};
    private static final Map<String, List<Object>> effectLists = new LinkedHashMap<>();

    /** api/v4/soundeffectclassify (the groups) and soundeffect (a group's effects, by classid). */
    static synchronized Object soundEffects(LocalServer s, LocalServer.Req r, String op) {
        if (op.endsWith("soundeffectclassify")) {
            List<Object> groups = new ArrayList<>();
            for (Object[] g : EFFECTS) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("classifyid", g[0]);
                m.put("classifyname", g[1]);
                groups.add(m);
            }
            return LocalServer.json(LocalServer.OK, "ok", "classify", groups);
        }
        for (Object[] g : EFFECTS) {
            if (!g[0].equals(r.get("classid"))) continue;
            List<Object> list = effectLists.get(g[0]);
            if (list == null) {
                list = new ArrayList<>();
                Object[][] effects = (Object[][]) g[2];
                for (int i = 0; i < effects.length; i++) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", g[0] + "-" + (i + 1));
                    m.put("name", effects[i][0]);
                    m.put("url", s.store("effect" + g[0] + "-" + (i + 1) + ".wav",
                            StandIns.speech("aaaaaaaaaa", 16000, (Integer) effects[i][1], true), "audio/wav"));
                    list.add(m);
                }
                effectLists.put((String) g[0], list);
            }
            return LocalServer.json(LocalServer.OK, "ok", "data", list);
        }
        return LocalServer.json(LocalServer.OK, "ok", "data", new ArrayList<>());
    }

    /** The sample texts the stand-in keeps: group, name, content. */
    private static final String[][] MATERIALS = {{"问候", "早安", "早上好，今天也要加油。"}, {"问候", "晚安", "晚安，祝你好梦。"},
            {"通知", "会议", "会议将于下午三点开始，请准时参加。"}};

    /**
     * v1/alivoice/textlist, the text to voice templates (TextMaterialResult): groups of {classify,
     * list of {id, name, content}}; the kept samples, then the texts spoken here, newest first.
     */
    private static Object textMaterials(LocalServer s) {
        Map<String, List<Object>> groups = new LinkedHashMap<>();
        for (int i = 0; i < MATERIALS.length; i++) {
            groups.computeIfAbsent(MATERIALS[i][0], k -> new ArrayList<>()).add(Map.of("id", "m" + (i + 1), "name", MATERIALS[i][1], "content", MATERIALS[i][2]));
        }
        synchronized (s.ttsTexts()) {
            for (int i = s.ttsTexts().size() - 1; i >= 0; i--) {
                String t = s.ttsTexts().get(i);
                groups.computeIfAbsent("最近", k -> new ArrayList<>()).add(Map.of("id", "t" + (i + 1), "name", t.length() > 12 ? t.substring(0, 12) : t, "content", t));
            }
        }
        List<Object> data = new ArrayList<>();
        groups.forEach((classify, list) -> data.add(Map.of("classify", classify, "list", list)));
        return LocalServer.json(LocalServer.OK, "ok", "data", data);
    }

    private static List<Object> members() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < VOICES.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(i + 1));
            m.put("pid", "0");
            m.put("en_name", VOICES[i][0]);
            m.put("names", VOICES[i][0]);
            m.put("nickname", VOICES[i][1]);
            m.put("character", VOICES[i][1]);
            m.put("supplier", "local");
            m.put("voice_supplier", "local");
            m.put("sex", VOICES[i][2]);
            m.put("is_vip", 0);
            m.put("language", "zh");
            m.put("sample_rate", "16000");
            m.put("classify", "通用");
            list.add(m);
        }
        return list;
    }

    private static synchronized List<Object> bgm(LocalServer s) {
        if (bgm == null) {
            bgm = new ArrayList<>();
            String[] names = {"Do", "Mi", "Sol"};
            for (int i = 0; i < names.length; i++) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", String.valueOf(i + 1));
                m.put("name", names[i]);
                m.put("duration", "00:04");
                m.put("url", s.store("bgm" + (i + 1) + ".wav", StandIns.speech("aaaaaaaaaaaaaaaaaaaa", 16000, 131 + 60 * i, true), "audio/wav"));
                bgm.add(m);
            }
        }
        return bgm;
    }
}
