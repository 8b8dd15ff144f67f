/*
 * The response nests text groups in data and the texts in each group's list. Both nested levels
 * are static classes that implement Serializable, so a DataBean or TextMaterialBean can be
 * serialized on its own.
 */
package com.obrodex.audiototext.network.beans.text;

import com.obrodex.audiototext.network.beans.translate.BaseResponse;

import java.io.Serializable;
import java.util.List;

/** Sample texts for text to voice, by group (classify); each text has a name and content. */
public class TextMaterialResult extends BaseResponse {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    public static class DataBean implements Serializable {
        private String classify;
        private List<TextMaterialBean> list;

        public String getClassify() { return classify; }
        public List<TextMaterialBean> getList() { return list; }

        public static class TextMaterialBean implements Serializable {
            private String id;
            private String name;
            private String content;
            /**
             * expand is transient, so Java serialization skips it. It starts false on each new or
             * read-back object and changes only through setExpand.
             */
            private transient boolean expand;

            public String getId() { return id; }
            public String getName() { return name; }
            public String getContent() { return content; }
            public boolean isExpand() { return expand; }
            public void setExpand(boolean expand) { this.expand = expand; }
        }
    }
}
