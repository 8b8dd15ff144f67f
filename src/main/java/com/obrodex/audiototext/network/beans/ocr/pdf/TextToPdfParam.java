package com.obrodex.audiototext.network.beans.ocr.pdf;

/**
 * One text-to-PDF request (TextToPdfRequest): the text, the output type the caller sets, and the
 * page size in PDF points (A4 unless set).
 */
public class TextToPdfParam {
    private final String txtContent;
    private int fileType;
    private int width = 595;
    private int height = 842;
    private String fileName = "";

    public TextToPdfParam(String txtContent) {
        this.txtContent = txtContent;
    }

    public String getTxtContent() { return txtContent; }

    public int getFileType() { return fileType; }

    public void setFileType(int fileType) { this.fileType = fileType; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public String getFileName() { return fileName; }
}
