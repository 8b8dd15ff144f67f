/*
 * Data holder for one JSON message from the speech transcriber, filled by Gson. Gson matches JSON
 * keys to field names, so snake_case fields such as message_id and begin_time must keep their
 * spelling. The header carries naming and status data. The payload carries the recognized text,
 * its sentence index, timing, confidence and word list. The translator parses each message and
 * reads only getPayload().
 */
package com.obrodex.audiototext.function.record.ali;

import java.util.List;

public class AliResultBean {

    private HeaderBean header;
    private PayloadBean payload;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public PayloadBean getPayload() {
        return payload;
    }

    public void setPayload(PayloadBean payload) {
        this.payload = payload;
    }

    /**
     * Prints only the payload; the header is left out.
     */
    @Override
    public String toString() {
        return "AliResultBean{" +
                "payload=" + payload +
                '}';
    }

    public static class HeaderBean {

        private String namespace;
        private String name;
        /**
         * This status is an int, while the payload's status is a long; Gson converts each JSON
         * number to the declared field type.
         */
        private int status;
        private String message_id;
        private String task_id;
        private String status_text;

        public String getNamespace() {
            return namespace;
        }

        public void setNamespace(String namespace) {
            this.namespace = namespace;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage_id() {
            return message_id;
        }

        public void setMessage_id(String message_id) {
            this.message_id = message_id;
        }

        public String getTask_id() {
            return task_id;
        }

        public void setTask_id(String task_id) {
            this.task_id = task_id;
        }

        public String getStatus_text() {
            return status_text;
        }

        public void setStatus_text(String status_text) {
            this.status_text = status_text;
        }
    }

    /**
     * Gson fills these fields by reflection, not through the setters, so setter names such as
     * setStartTime have no effect on parsing.
     */
    public static class PayloadBean {

        private double confidence;
        private int index;
        private String result;
        private long time;
        /**
         * Exposed as getStartTime/setStartTime, but the JSON key must still be begin_time.
         */
        private long begin_time;
        private long status;
        /**
         * Declared as List<Object>, so Gson fills each element with generic values such as maps,
         * lists, strings or doubles rather than typed beans.
         */
        private List<Object> words;

        public double getConfidence() {
            return confidence;
        }

        public void setConfidence(double confidence) {
            this.confidence = confidence;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * The int overload widens to long; a call with an int argument picks this overload.
         */
        public void setTime(int time) {
            this.time = time;
        }

        public long getStartTime() {
            return begin_time;
        }

        public void setStartTime(long begin_time) {
            this.begin_time = begin_time;
        }

        public long getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<Object> getWords() {
            return words;
        }

        public void setWords(List<Object> words) {
            this.words = words;
        }

        /**
         * Shows only time, begin_time and result; confidence, index, status and words are left
         * out.
         */
        @Override
        public String toString() {
            return "PayloadBean{" +
                    "time=" + time +
                    ", begin_time=" + begin_time +
                    ", result='" + result + '\'' +
                    '}';
        }
    }
}
