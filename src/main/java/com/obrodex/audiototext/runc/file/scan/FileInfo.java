/*
 * Holds one file's path, name, size, modification time and a source label. It is built either from
 * a File on disk or from stored values with an id. The scan flag and scan time are set separately
 * afterwards. The value behind getChecksum is worked out only when first asked for.
 */
package com.obrodex.audiototext.runc.file.scan;

import com.obrodex.audiototext.runc.files.source.detect.AppSourceDetector;
import com.obrodex.audiototext.file.util.FileUtilKtKt;

import java.io.File;
import java.util.Locale;

public class FileInfo implements Cloneable {


    private Long id;

    private String path;

    private String name;

    private long size = 0;

    private boolean scanned = false;

    private long lastModified;

    private String normalizedPath;
    private long scanTime = 0;
    private long checksum = -100;

    public FileInfo(String path) {
        this.path = path;
    }

    public void setScanTime(long scanTime) {
        this.scanTime = scanTime;
    }

    public long getLastModified() {
        return lastModified;
    }

    public void setNormalizedPath(String normalizedPath) {
        this.normalizedPath = normalizedPath;
    }

    public String getNormalizedPath() {
        return normalizedPath;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public long getSize() {
        return size;
    }

    public long getScanTime() {
        return scanTime;
    }

    public String getPath() {
        return path;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public boolean isScanned() {
        return scanned;
    }

    // 首次访问时才计算，-100 表示尚未计算
    public long getChecksum() {
        if (checksum == -100) {
            // Reads the audio duration of the file at path. If that call itself returns -100,
            // nothing is kept, and the next call reads the file again.
            checksum = FileUtilKtKt.getAudioDuration(new File(path));
        }

        return checksum;
    }


    public FileInfo(File file) {
        this.path = file.getAbsolutePath();
        // Lower-casing with Locale.ROOT keeps the input to AppSourceDetector independent of the
        // device language.
        this.normalizedPath = AppSourceDetector.detectSource(path.toLowerCase(Locale.ROOT));
        this.name = file.getName();
        // File.length and lastModified return 0 for a file that does not exist, so a missing file
        // gives size 0 and time 0.
        this.size = file.length();
        this.lastModified = file.lastModified();
    }

    /**
     * Used for stored records, so size stays 0 and scanned stays false.
     */
    public FileInfo(Long id, String path, String name, long lastModified, String normalizedPath) {
        this.id = id;
        this.path = path;
        this.name = name;
        this.lastModified = lastModified;
        this.normalizedPath = normalizedPath;
    }

    public FileInfo() {
    }
}
