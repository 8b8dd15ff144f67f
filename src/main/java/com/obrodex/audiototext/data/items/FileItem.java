/*
 * Legacy record of a file, marked deprecated: an id, a type, a tip text, file paths, the creation
 * time, audio length and size, plus playing and selected flags. The paths and sizes are public
 * fields that FileExtItem.setFileItem reads directly. The id, type, tip and selected flag are
 * private and reached through accessors.
 */
package com.obrodex.audiototext.data.items;

import java.io.Serializable;

@Deprecated
public class FileItem implements Serializable {
    /**
     * Fixed serialVersionUID; changing it makes stored serialized instances fail to deserialize.
     */
    static final long serialVersionUID = 44L;

    private Long id;
    private String fileType;
    private String tip;
    public String filePath;//文件路径
    public long createTime = 0;
    public String shiBiePath;//识别-文件路径
    public String fanYiPath;//翻译-文件路径
    /**
     * Length is an int here, while FileExtItem keeps it as a long.
     */
    public int audioLength = 0;
    public long fileSize = 0;

    public boolean playing;//播放状态
    private boolean isSelected;//选择状态

    public FileItem() {
    }

    /**
     * Leaves createTime, audioLength and fileSize at their default of 0 and playing at false.
     */
    public FileItem(Long id, String fileType, String tip, String filePath, String shiBiePath, String fanYiPath, boolean isSelected) {
        this.id = id;
        this.fileType = fileType;
        this.tip = tip;
        this.filePath = filePath;
        this.shiBiePath = shiBiePath;
        this.fanYiPath = fanYiPath;
        this.isSelected = isSelected;
    }

    public String getFanYiPath() {
        return this.fanYiPath;
    }

    public String getFilePath() {
        return this.filePath;
    }

    public String getFileType() {
        return this.fileType;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * getIsSelected and isSelected return the same field, and setIsSelected and setSelected both
     * write it, so either pair can be used.
     */
    public boolean getIsSelected() {
        return this.isSelected;
    }

    public String getShiBiePath() {
        return this.shiBiePath;
    }

    public String getTip() {
        return this.tip;
    }

    public boolean isPlaying(){
        return this.playing;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setFanYiPath(String fanYiPath) {
        this.fanYiPath = fanYiPath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setPlaying(boolean playing){
        this.playing = playing;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setShiBiePath(String shiBiePath) {
        this.shiBiePath = shiBiePath;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public String toString() {
        // Prints the id, type, tip, paths and selection only; the times, sizes and playing flag
        // are left out.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("id:").append(this.id);
        strBuilder.append(" fileType:").append(this.fileType);
        strBuilder.append(" tip:").append(this.tip);
        strBuilder.append(" filePath:").append(this.filePath);
        strBuilder.append(" shiBiePath:").append(this.shiBiePath);
        strBuilder.append(" fanYiPath:").append(this.fanYiPath);
        strBuilder.append(" isSelected:").append(this.isSelected);
        return strBuilder.toString();
    }
}
