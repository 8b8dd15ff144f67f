/*
 * The response nests speaker groups in data and the speakers in each group's list. Both nested
 * levels are static classes that implement Serializable.
 */
package com.obrodex.audiototext.network.beans.speaker;

import com.obrodex.audiototext.network.beans.translate.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** The text-to-voice speakers by group (classify): each speaker's voice code and sample mp3. */
public class AuchorVoiceBean extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        private String classify;
        private List<ListBean> list;

        public String getClassify() { return classify; }
        public List<ListBean> getList() { return list; }

        public static class ListBean implements Serializable {
            private String name;
            private String codes;
            private String mp3;
            /**
             * playing is transient, so Java serialization skips it and a copy read back has
             * playing false. It is only ever set through setPlaying, never by a server field name.
             */
            private transient boolean playing;

            public String getName() { return name; }
            public String getCodes() { return codes; }
            public String getMp3() { return mp3; }
            public boolean isPlaying() { return playing; }
            public void setPlaying(boolean playing) { this.playing = playing; }
        }
    }
}
