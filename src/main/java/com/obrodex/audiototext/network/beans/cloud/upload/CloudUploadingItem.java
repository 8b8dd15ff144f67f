package com.obrodex.audiototext.network.beans.cloud.upload;

/**
 * One block of a cloud upload: its index, the block size asked for, where it starts in the file,
 * the upload sign, and the length actually read (set when the block is read).
 */
public class CloudUploadingItem {
    private final int fileindex;
    private final long blocksize;
    private final long streampos;
    private final String uploadsign;
    private long streamlen;

    public CloudUploadingItem(int fileindex, long blocksize, long streampos, String uploadsign, long streamlen) {
        this.fileindex = fileindex;
        this.blocksize = blocksize;
        this.streampos = streampos;
        this.uploadsign = uploadsign;
        this.streamlen = streamlen;
    }

    public int getFileindex() { return fileindex; }
    public long getBlocksize() { return blocksize; }
    public long getStreampos() { return streampos; }
    public String getUploadsign() { return uploadsign; }
    public long getStreamlen() { return streamlen; }
    public void setStreamlen(long streamlen) { this.streamlen = streamlen; }
}
