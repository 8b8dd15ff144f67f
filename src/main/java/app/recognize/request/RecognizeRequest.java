/*
 * A builder fills one private instance field by field, and build() hands that same object back;
 * fields never set stay 0 or null. toParams turns the recognition settings into an ordered map,
 * which WebSocketSession appends to its connection URL as query parameters.
 */
package app.recognize.request;

import java.util.LinkedHashMap;
import java.util.Map;

import app.recognize.request.audio.AudioDataSource;
import app.speech.sdk.entity.BaseModel;

/** The settings one recognize task runs with (from RecognizeParams), built by its builder. */
public class RecognizeRequest implements BaseModel {
    private int maxDuration;
    private int sliceSize;
    private int sliceTime;
    private String engineModelType;
    private int sampleRate;
    private int filterDirty;
    private int filterModal;
    private int filterPunc;
    private int convertNumMode;
    private int requestCode;
    private int sliceNumber;
    private String hotWordId;
    private String customizationId;
    private AudioDataSource audioDataSource;

    /**
     * Private, so instances come only from RecognizeRequestBuilder.
     */
    private RecognizeRequest() {
    }

    public int getMaxDuration() { return maxDuration; }
    public int getSliceSize() { return sliceSize; }
    public int getSliceTime() { return sliceTime; }
    public int getSampleRate() { return sampleRate; }
    public int getRequestCode() { return requestCode; }
    public int getSliceNumber() { return sliceNumber; }
    public AudioDataSource getAudioDataSource() { return audioDataSource; }

    /** The recognition settings as the server reads them (names in lower case). */
    public Map<String, Object> toParams() {
        // LinkedHashMap keeps insertion order, so the keys always come out in this order.
        Map<String, Object> p = new LinkedHashMap<>();
        // engineModelType is put even when null, because the builder gives it no default.
        p.put("enginemodeltype", engineModelType);
        p.put("samplerate", sampleRate);
        p.put("filterdirty", filterDirty);
        p.put("filtermodal", filterModal);
        p.put("filterpunc", filterPunc);
        p.put("convertnummode", convertNumMode);
        // The optional ids appear only when set. For example, engine "16k_zh", rate 16000, filters
        // 0 and mode 1 give {enginemodeltype=16k_zh, samplerate=16000, filterdirty=0,
        // filtermodal=0, filterpunc=0, convertnummode=1}. The duration, slice, request-code and
        // audio-source fields are never in the map and are read through the getters.
        if (hotWordId != null) p.put("hotwordid", hotWordId);
        if (customizationId != null) p.put("customizationid", customizationId);
        return p;
    }

    public static class RecognizeRequestBuilder {
        /**
         * Each builder has one instance that every setter writes into directly, so builder calls
         * made after build() still change the request already returned.
         */
        private final RecognizeRequest r = new RecognizeRequest();

        public RecognizeRequestBuilder maxDuration(int v) { r.maxDuration = v; return this; }
        public RecognizeRequestBuilder sliceSize(int v) { r.sliceSize = v; return this; }
        public RecognizeRequestBuilder sliceTime(int v) { r.sliceTime = v; return this; }
        public RecognizeRequestBuilder engineModelType(String v) { r.engineModelType = v; return this; }
        public RecognizeRequestBuilder sampleRate(int v) { r.sampleRate = v; return this; }
        public RecognizeRequestBuilder filterDirty(int v) { r.filterDirty = v; return this; }
        public RecognizeRequestBuilder filterModal(int v) { r.filterModal = v; return this; }
        public RecognizeRequestBuilder filterPunc(int v) { r.filterPunc = v; return this; }
        public RecognizeRequestBuilder convertNumMode(int v) { r.convertNumMode = v; return this; }
        public RecognizeRequestBuilder requestCode(int v) { r.requestCode = v; return this; }
        public RecognizeRequestBuilder sliceNumber(int v) { r.sliceNumber = v; return this; }
        public RecognizeRequestBuilder hotWordId(String v) { r.hotWordId = v; return this; }
        public RecognizeRequestBuilder customizationId(String v) { r.customizationId = v; return this; }
        public RecognizeRequestBuilder audioDataSource(AudioDataSource v) { r.audioDataSource = v; return this; }

        /**
         * Returns the same object each time, with no copy.
         */
        public RecognizeRequest build() {
            return r;
        }
    }
}
