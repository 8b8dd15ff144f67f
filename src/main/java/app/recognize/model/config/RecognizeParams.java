/*
 * The four timing and size values are fixed at construction. The rest start at defaults and can be
 * changed through the setters.
 */
package app.recognize.model.config;

/**
 * How a request's audio is cut and recognized: sample rate (Hz), slice length (ms) and size
 * (samples), maximum duration (ms), engine model, the server's filters and number conversion,
 * and optional hot-word and customization ids.
 */
public class RecognizeParams {
    private final int sampleRate;
    private final int sliceTime;
    private final int sliceSize;
    private final int maxDuration;
    /**
     * Defaults are engine model "16k_zh", the three filters 0, number conversion 1, and no
     * hot-word or customization id (null).
     */
    private String engineModelType = "16k_zh";
    private int filterDirty;
    private int filterModal;
    private int filterPunc;
    private int convertNumMode = 1;
    /**
     * These stay null unless set, and RecognizeRequest.toParams leaves a null id out of the server
     * parameters.
     */
    private String hotWordId;
    private String customizationId;

    /**
     * The values are stored unchecked, so zero or negative ones pass through.
     */
    public RecognizeParams(int sampleRate, int sliceTime, int sliceSize, int maxDuration) {
        this.sampleRate = sampleRate;
        this.sliceTime = sliceTime;
        this.sliceSize = sliceSize;
        this.maxDuration = maxDuration;
    }

    public int getSampleRate() { return sampleRate; }
    public int getSliceTime() { return sliceTime; }
    public int getSliceSize() { return sliceSize; }
    public int getMaxDuration() { return maxDuration; }
    public String getEngineModelType() { return engineModelType; }
    public int getFilterDirty() { return filterDirty; }
    public int getFilterModal() { return filterModal; }
    public int getFilterPunc() { return filterPunc; }
    public int getConvertNumMode() { return convertNumMode; }
    public String getHotWordId() { return hotWordId; }
    public String getCustomizationId() { return customizationId; }

    /**
     * The setters apply no check either, so any string, null included, becomes the engine model.
     */
    public void setEngineModelType(String engineModelType) { this.engineModelType = engineModelType; }
    public void setFilterDirty(int filterDirty) { this.filterDirty = filterDirty; }
    public void setFilterModal(int filterModal) { this.filterModal = filterModal; }
    public void setFilterPunc(int filterPunc) { this.filterPunc = filterPunc; }
    public void setConvertNumMode(int convertNumMode) { this.convertNumMode = convertNumMode; }
    public void setHotWordId(String hotWordId) { this.hotWordId = hotWordId; }
    public void setCustomizationId(String customizationId) { this.customizationId = customizationId; }
}
