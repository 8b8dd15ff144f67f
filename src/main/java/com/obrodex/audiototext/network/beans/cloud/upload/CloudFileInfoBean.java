package com.obrodex.audiototext.network.beans.cloud.upload;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * One file of a cloud upload or share, as the cloud server lists it ("fileinfo"): name, size and
 * MD5 of the content, and once stored the server's file tag and, when shared, the share tag, code
 * and time. The local path is kept for the uploader and not sent.
 */
public class CloudFileInfoBean {
    private String fileindex = "0";
    private String filename;
    private long filesize;
    private String filehash;
    private String filetag;
    private String sharetag;
    private String sharecode;
    private String sharetime;
    private transient String filePath;

    public CloudFileInfoBean() {
    }

    /** Describes a local file: its name, size and content MD5. */
    public CloudFileInfoBean(File file) {
        filePath = file.getAbsolutePath();
        filename = file.getName();
        filesize = file.length();
        filehash = md5Of(file);
    }

    private static String md5Of(File file) {
        if (!file.isFile()) return "";
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) digest.update(buf, 0, n);
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (Exception e) {
            return "";
        }
    }

    /** A file that exists, is not empty and could be read for its hash can be uploaded. */
    public boolean isValid() {
        return filePath != null && new File(filePath).isFile() && filesize > 0
                && filehash != null && !filehash.isEmpty();
    }

    public String getFileindex() { return fileindex; }
    public void setFileindex(String fileindex) { this.fileindex = fileindex; }
    public String getFilename() { return filename; }
    public long getFilesize() { return filesize; }
    public String getFilehash() { return filehash; }
    public String getFilePath() { return filePath; }
    public String getFiletag() { return filetag; }
    public void setFiletag(String filetag) { this.filetag = filetag; }
    public String getSharetag() { return sharetag; }
    public void setSharetag(String sharetag) { this.sharetag = sharetag; }
    public String getSharecode() { return sharecode; }
    public void setSharecode(String sharecode) { this.sharecode = sharecode; }
    public String getSharetime() { return sharetime; }
    public void setSharetime(String sharetime) { this.sharetime = sharetime; }
}
