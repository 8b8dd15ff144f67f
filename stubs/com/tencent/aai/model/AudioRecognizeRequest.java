// Stand-in for com.tencent.aai.model.AudioRecognizeRequest (Tencent speech SDK, not served): one
// recognition request (audio source, language template, filters), each with its own id.
package com.tencent.aai.model;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.model.type.AudioRecognizeTemplate;

import java.util.concurrent.atomic.AtomicInteger;

public class AudioRecognizeRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private final int requestId = NEXT_ID.getAndIncrement();
    private PcmAudioDataSource dataSource;
    private AudioRecognizeTemplate template;
    private int filterDirty, filterModal, filterPunc, convertNumMode, needVad;

    public int getRequestId() { return requestId; }

    public PcmAudioDataSource getPcmAudioDataSource() { return dataSource; }

    public AudioRecognizeTemplate getTemplate() { return template; }

    public static class Builder {
        private final AudioRecognizeRequest request = new AudioRecognizeRequest();

        public Builder pcmAudioDataSource(PcmAudioDataSource source) { request.dataSource = source; return this; }

        public Builder template(AudioRecognizeTemplate template) { request.template = template; return this; }

        /**
         * The filter, number-conversion and VAD settings are only stored here and never read,
         * while the SDK sends them with the request to the recognition service.
         */
        public Builder setFilterDirty(int v) { request.filterDirty = v; return this; }

        public Builder setFilterModal(int v) { request.filterModal = v; return this; }

        public Builder setFilterPunc(int v) { request.filterPunc = v; return this; }

        public Builder setConvert_num_mode(int v) { request.convertNumMode = v; return this; }

        public Builder setNeedvad(int v) { request.needVad = v; return this; }

        public AudioRecognizeRequest build() {
            if (request.dataSource == null) throw new IllegalStateException("no audio data source");
            return request;
        }
    }
}
