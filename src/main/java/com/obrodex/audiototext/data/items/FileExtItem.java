/*
 * Represents one stored file or folder record. Plain columns such as path, type, times, sizes and
 * task state sit beside JSON text columns that Gson decodes each time a getter runs. extJson4
 * holds an AudioInfoItem, extJson5 a set of FileExtra, dbShareFileInfoJson a CloudFileInfoBean,
 * and extString1 the folder name. Most setters return this so calls can be chained, and a change
 * to a decoded object reaches the stored text only when it is passed back through the matching
 * setter. The public selected, playing, uploading, selectNum and curPos fields hold list and
 * playback state, and the full constructor does not take them.
 */
package com.obrodex.audiototext.data.items;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obrodex.audiototext.db.utils.ext.AudioInfoItemDbUtil;
import com.obrodex.audiototext.db.utils.ext.FileExtItemKtKt;
import com.obrodex.audiototext.network.beans.TransHistoryBean;
import com.obrodex.audiototext.network.beans.cloud.upload.CloudFileInfoBean;
import com.obrodex.audiototext.runc.file2.FilePaths;

import java.io.Serializable;
import java.util.HashSet;

public class FileExtItem implements Serializable {
    /**
     * Fixed serialVersionUID; changing it makes previously serialized instances fail to
     * deserialize.
     */
    static final long serialVersionUID = 202004140014L;

    public boolean selected;//选择状态
    public boolean playing;//播放状态
    public boolean uploading;//上传状态
    public int selectNum;//选择序号
    public long curPos;//当前播放的时间位置

    public Long id;
    private String filePath;
    public long createTime = 0;
    /**
     * Starts as an empty string, while translateFilePath starts as null.
     */
    private String recognizeFilePath = "";//识别-文件路径
    private String translateFilePath;//翻译-文件路径
    private String tasktag;//任务标识
    private String state;
    private String fileType;
    /**
     * With the no-arg constructor, audioLength and fileSize start at -1 and createTime at 0.
     */
    public long audioLength = -1;
    public long fileSize = -1;

    // JSON 格式的数据
    private String dbFileInfoJson;
    private String dbShareFileInfoJson;

    // 其他扩展字段；
    private String extString1; //比如：文件夹名称
    private String extString2;
    private String extJson1;
    private String extJson2;
    private String extJson3;
    private String extJson4;
    private String extJson5;

    public FileExtItem() {
    }

    /**
     * Fills every persisted column, while selected, playing, uploading, selectNum and curPos keep
     * their default values.
     */
    public FileExtItem(Long id, String filePath, long createTime, String recognizeFilePath, String translateFilePath, String tasktag, String state, String fileType, long audioLength, long fileSize, String dbFileInfoJson, String dbShareFileInfoJson, String extString1, String extString2, String extJson1, String extJson2, String extJson3, String extJson4, String extJson5) {
        this.id = id;
        this.filePath = filePath;
        this.createTime = createTime;
        this.recognizeFilePath = recognizeFilePath;
        this.translateFilePath = translateFilePath;
        this.tasktag = tasktag;
        this.state = state;
        this.fileType = fileType;
        this.audioLength = audioLength;
        this.fileSize = fileSize;
        this.dbFileInfoJson = dbFileInfoJson;
        this.dbShareFileInfoJson = dbShareFileInfoJson;
        this.extString1 = extString1;
        this.extString2 = extString2;
        this.extJson1 = extJson1;
        this.extJson2 = extJson2;
        this.extJson3 = extJson3;
        this.extJson4 = extJson4;
        this.extJson5 = extJson5;
    }

    /**
     * 初始化根目录对象
     */
    public static FileExtItem createRootFolder() {
        // The root has no id, so equals treats it as equal only to itself; its type string FOLDER
        // is the value isDbFolder checks.
        FileExtItem root = new FileExtItem();
        root.setFilePath(FilePaths.musicDir());
        root.setFileType("FOLDER");
        return root;
    }

    @Override
    public boolean equals(Object obj) {
        // Items match when this id is non-null and equals the other item's id; for example, two
        // objects that both have id 7 are equal. With a null id it falls back to Object identity.
        if (obj != null) {
            FileExtItem extItem = (FileExtItem) obj;
            if (this.id != null && this.id.equals(extItem.id))
                return true;
        }
        return super.equals(obj);
    }

    //region 解析对象

    public AudioInfoItem getAudioInfoItem() {
        // Each call parses the text again, so edits to the returned object are lost unless they
        // are saved with setAudioInfoItem; an empty or null extJson4 yields a new default
        // AudioInfoItem.
        if (TextUtils.isEmpty(extJson4))
            return new AudioInfoItem();
        else
            return new Gson().fromJson(extJson4, AudioInfoItem.class);
    }

    public long getAudioLength() {
        return audioLength;
    }

    public CloudFileInfoBean getCloudFileInfoBean() {
        // Returns null when no share info is stored, and getFileTag passes that null on.
        if (!TextUtils.isEmpty(dbShareFileInfoJson))
            return new Gson().fromJson(dbShareFileInfoJson, CloudFileInfoBean.class);
        else
            return null;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getCurPos() {
        return curPos;
    }

    public DbFileInfoBean getDbFileInfoBean() {
        // Decoding is handed to FileExtItemKtKt.getDbFileInfo, which receives this item.
        return FileExtItemKtKt.getDbFileInfo(this);
    }

    public String getDbFileInfoJson() {
        return dbFileInfoJson;
    }

    public String getDbShareFileInfoJson() {
        return dbShareFileInfoJson;
    }

    /**
     * The raw ext getters and setters are marked deprecated; typed accessors such as
     * getAudioInfoItem, getFileExtraSet and getFolderName wrap the same fields.
     */
    @Deprecated
    public String getExtJson1() {
        return extJson1;
    }

    @Deprecated
    public String getExtJson2() {
        return extJson2;
    }

    @Deprecated
    public String getExtJson3() {
        return extJson3;
    }

    @Deprecated
    public String getExtJson4() {
        return extJson4;
    }

    @Deprecated
    public String getExtJson5() {
        return extJson5;
    }

    @Deprecated
    public String getExtString1() {
        return extString1;
    }

    @Deprecated
    public String getExtString2() {
        return extString2;
    }

    public HashSet<FileExtra> getFileExtraSet() {

        // Reads extJson5 through its deprecated getter; a null or empty value gives an empty set.
        String json = getExtJson5();
        HashSet<FileExtra> resultSet = new HashSet<>();
        if (TextUtils.isEmpty(json)) return resultSet;

        // Only text that starts with [ and ends with ] is parsed. Anything else, for example {} or
        // the text null, yields an empty set without a parse attempt.
        if (json.startsWith("[") && json.endsWith("]")) {
            resultSet = new Gson().fromJson(json, new TypeToken<HashSet<FileExtra>>() {
            }.getType());
            return resultSet;
        } else
            return resultSet;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getFileTag() {
        // Decodes the share-info JSON on each call and returns its file tag, or null when none is
        // stored.
        CloudFileInfoBean cloudBean = getCloudFileInfoBean();
        if (cloudBean != null)
            return cloudBean.getFiletag();
        return null;
    }

    public String getFileType() {
        return fileType;
    }

    /**
     * The folder name is kept in extString1.
     */
    public String getFolderName(){
        return extString1;
    }

    public Long getId() {
        return id;
    }

    public String getRecognizeFilePath() {
        return recognizeFilePath;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public String getState() {
        return state;
    }

    public String getTasktag() {
        return tasktag;
    }

    public String getTranslateFilePath() {
        return translateFilePath;
    }


    /**
     * 检测文件是否为文件夹
     */
    public boolean isDbFolder() {
        // Compares against the literal FOLDER, which createRootFolder sets; a null fileType gives
        // false.
        return "FOLDER".equals(fileType);
    }
    //endregion

    //region set方法；

    public boolean isPlaying(){
        return this.playing;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isUploading() {
        return uploading;
    }

    public FileExtItem setAudioInfoItem(AudioInfoItem audioInfoItem) {
        // Replaces the whole extJson4 text with the serialized item.
        extJson4 = new Gson().toJson(audioInfoItem);
        return this;
    }

    public FileExtItem setAudioLength(long audioLength) {
        this.audioLength = audioLength;
        return this;
    }

    public FileExtItem setCreateTime(long createTime) {
        this.createTime = createTime;
        return this;
    }

    public void setCurPos(long curPos) {
        this.curPos = curPos;
    }

    public FileExtItem setDbFileInfoJson(String dbFileInfoJson) {
        this.dbFileInfoJson = dbFileInfoJson;
        return this;
    }

    public FileExtItem setDbShareFileInfoJson(String dbShareFileInfoJson) {
        this.dbShareFileInfoJson = dbShareFileInfoJson;
        return this;
    }

    @Deprecated
    public void setExtJson1(String extJson1) {
        this.extJson1 = extJson1;
    }

    @Deprecated
    public void setExtJson2(String extJson2) {
        this.extJson2 = extJson2;
    }

    @Deprecated
    public void setExtJson3(String extJson3) {
        this.extJson3 = extJson3;
    }

    @Deprecated
    public void setExtJson4(String extJson4) {
        this.extJson4 = extJson4;
    }

    @Deprecated
    public void setExtJson5(String extJson5) {
        this.extJson5 = extJson5;
    }

    @Deprecated
    public void setExtString1(String extString1) {
        this.extString1 = extString1;
    }

    @Deprecated
    public void setExtString2(String extString2) {
        this.extString2 = extString2;
    }

    public void setFileExtraSet(HashSet<FileExtra> extraSet) {
        // Writes the set as a JSON array into extJson5. Passing null stores the text null, which
        // getFileExtraSet reads back as an empty set.
        setExtJson5(new Gson().toJson(extraSet));
    }

    @Deprecated
    public void setFileItem(FileItem fileItem) {
        filePath = fileItem.filePath;
        createTime = fileItem.createTime;
        recognizeFilePath = fileItem.shiBiePath;
        translateFilePath = fileItem.fanYiPath;
        fileType = fileItem.getFileType();
        // An empty or null legacy type becomes RECORDER.
        if (TextUtils.isEmpty(fileType))
            fileType = "RECORDER";
        // The legacy int length is widened to long here.
        audioLength = fileItem.audioLength;
        fileSize = fileItem.fileSize;
        selected = fileItem.isSelected();
    }

    public FileExtItem setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public FileExtItem setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public FileExtItem setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public FileExtItem setFolderName(String folderName){
        this.extString1 = folderName;
        return this;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * setMaxVolume, setTagPath and setWaveGraphPath each pass this item to AudioInfoItemDbUtil and
     * return it for chaining.
     */
    public FileExtItem setMaxVolume(float maxVolume) {
        AudioInfoItemDbUtil.setMaxVolume(this, maxVolume);
        return this;
    }

    public FileExtItem setPlaying(boolean playing) {
        this.playing = playing;
        return this;
    }

    public FileExtItem setRecognizeFilePath(String recognizeFilePath) {
        this.recognizeFilePath = recognizeFilePath;
        return this;
    }

    public FileExtItem setSelectNum(int selectNum) {
        this.selectNum = selectNum;
        return this;
    }

    public FileExtItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public FileExtItem setState(String state) {
        this.state = state;
        return this;
    }

    public FileExtItem setTagPath(String tagPath) {
        AudioInfoItemDbUtil.setTagPath(this, tagPath);
        return this;
    }

    public FileExtItem setTasktag(String tasktag) {
        this.tasktag = tasktag;
        return this;
    }

    @Deprecated
    public void setTransHistoryBean(TransHistoryBean historyBean) {
        // A null bean changes nothing, and each value is written only when it is non-empty; the
        // bean's extra text is stored as the file type.
        if (historyBean != null) {
            if (!TextUtils.isEmpty(historyBean.getTasktag()))
                setTasktag(historyBean.getTasktag());
            if (!TextUtils.isEmpty(historyBean.getState()))
                setState(historyBean.getState());
            if (!TextUtils.isEmpty(historyBean.getExtra()))
                setFileType(historyBean.getExtra());
        }

    }

    public FileExtItem setTranslateFilePath(String translateFilePath) {
        this.translateFilePath = translateFilePath;
        return this;
    }

    public FileExtItem setUploading(boolean uploading) {
        this.uploading = uploading;
        return this;
    }

    public FileExtItem setWaveGraphPath(String waveGraphPath) {
        AudioInfoItemDbUtil.setWaveGraphPath(this, waveGraphPath);
        return this;
    }
    //endregion

    @Override
    public String toString() {
        // Lists the id, path, type, sizes, file paths, task state and JSON columns; the folder
        // name, extString2 and the list and playback fields are not printed.
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("id:").append(this.id);
        strBuilder.append(" filePath:").append(this.filePath);
        strBuilder.append(" createTime:").append(this.createTime);
        strBuilder.append(" fileType:").append(this.fileType);
        strBuilder.append(" audioLength:").append(this.audioLength);
        strBuilder.append(" fileSize:").append(this.fileSize);

        strBuilder.append("\n recognizeFilePath:").append(this.recognizeFilePath);
        strBuilder.append(" translateFilePath:").append(this.translateFilePath);

        strBuilder.append("\n tasktag:").append(this.tasktag);
        strBuilder.append(" state:").append(this.state);

        strBuilder.append("\n dbFileInfoJson:").append(this.dbFileInfoJson);
        strBuilder.append("\n dbShareFileInfoJson:").append(this.dbShareFileInfoJson);

        strBuilder.append("\n extJson1:").append(this.extJson1);
        strBuilder.append(" extJson2:").append(this.extJson2);
        strBuilder.append(" extJson3:").append(this.extJson3);
        strBuilder.append(" extJson4:").append(this.extJson4);
        strBuilder.append(" extJson5:").append(this.extJson5);
        return strBuilder.toString();
    }
}
