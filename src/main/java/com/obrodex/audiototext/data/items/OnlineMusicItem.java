/*
 * Holds one downloadable audio track for display: its remote address, display name and size text,
 * plus mutable download and playback state. Download state is a single int that the isX helpers
 * compare against the class constants. Each helper tests a different constant, so at most one of
 * them is true at a time, and none is true for an unlisted value. The download id starts at -1 and
 * the save path at null until their setters are called.
 */
package com.obrodex.audiototext.data.items;

public class OnlineMusicItem {
    /**
     * Codes stored in downloadStatus: DEFAULT is the starting value, and DOWNLOAD_FAIL is
     * negative, outside the 1 to 4 sequence.
     */
    public static final int DEFAULT = 1;
    public static final int DOWNLOADING = 2;
    public static final int PAUSE = 3;
    public static final int DOWNLOADED = 4;

    public static final int DOWNLOAD_FAIL = -1;

    private String extPath;//下载地址
    private String musicName;
    private String musicSize;//文件大小
    private int downloadStatus = DEFAULT;
    /**
     * Stays -1 until setDownloadId is called.
     */
    private long downloadId = -1;

    private String savePath = null;//file path
    private boolean isPlaying = false;
    /**
     * No initializer, so mposition is 0 until setMposition is called.
     */
    private int mposition;//position
    /**
     * Starts at 0; setProgress stores any int without range checks.
     */
    private int progress = 0;


    public OnlineMusicItem(String extPath, String musicName, String musicSize) {
        this.extPath = extPath;
        this.musicName = musicName;
        this.musicSize = musicSize;
    }

    public String getExtPath() {
        return this.extPath;
    }

    public String getMusicName() {
        return this.musicName;
    }

    public String getMusicSize() {
        return this.musicSize;
    }

    public int getDownloadStatus() {
        return this.downloadStatus;
    }

    public long getDownloadId() {
        return this.downloadId;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public int getMposition() {
        return mposition;
    }

    public int getProgress() {
        return progress;
    }


    /**
     * Any int is accepted; a value such as 0 or 5 matches no constant and makes every isX check
     * below return false.
     */
    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setExtPath(String extPath) {
        this.extPath = extPath;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicSize(String musicSize) {
        this.musicSize = musicSize;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setMposition(int mposition) {
        this.mposition = mposition;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Each check compares with exactly one constant.
     */
    public boolean isDefault() {
        return DEFAULT == downloadStatus;
    }

    public boolean isDownloading() {
        return DOWNLOADING == downloadStatus;
    }

    public boolean isPause() {
        return PAUSE == downloadStatus;
    }

    public boolean isDownloadFail() {
        return DOWNLOAD_FAIL == downloadStatus;
    }

    public boolean isDownloaded() {
        return DOWNLOADED == downloadStatus;
    }
}
