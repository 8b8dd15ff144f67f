/*
 * Holds background-music settings as public mutable fields: on/off flags, the music file path and
 * name, insertion times before and after the audio, and a volume level. The no-arg constructor
 * starts with empty path and name strings. The copy constructor builds a separate settings object
 * from another one.
 */
package com.obrodex.audiototext.data.items;

public class BackgroundSetItem {
    public boolean enableBackgroundMusic = false;//开启背景音乐
    public String backgroundMusicExtPath;//背景音乐-文件路径
    public String backgroundMusicName;//背景音乐-文件名
    public boolean enableAddExtBackgroundMusic = false;//开启插入背景音乐
    public int addAfterMusicTime = 0;//背景音乐-插入音频后
    public int addBeforeMusicTime = 0;//背景音乐-插入音频前
    /**
     * Volume level, which starts at 5 for a new object; no bounds are applied to it here.
     */
    public int soundVolume = 5;//音量调节
    public String localBackgroundMusicExtPath;//背景音乐-已选择文件路径

    /**
     * Path and name start as empty strings, not null, while localBackgroundMusicExtPath is left
     * null.
     */
    public BackgroundSetItem() {
        backgroundMusicExtPath = "";
        backgroundMusicName = "";
    }

    @Override
    public String toString() {
        return "BackgroundSetItem{" +
                "enableBackgroundMusic=" + enableBackgroundMusic +
                ", backgroundMusicExtPath='" + backgroundMusicExtPath + '\'' +
                ", backgroundMusicName='" + backgroundMusicName + '\'' +
                ", enableAddExtBackgroundMusic=" + enableAddExtBackgroundMusic +
                ", addAfterMusicTime=" + addAfterMusicTime +
                ", addBeforeMusicTime=" + addBeforeMusicTime +
                ", soundVolume=" + soundVolume +
                ", localBackgroundMusicExtPath='" + localBackgroundMusicExtPath + '\'' +
                '}';
    }

    /**
     * Assigns from bean field by field, so later changes to one object's primitive fields do not
     * affect the other; String fields share the same references.
     */
    public BackgroundSetItem(BackgroundSetItem bean) {
        enableBackgroundMusic = bean.enableBackgroundMusic;
        backgroundMusicExtPath = bean.backgroundMusicExtPath;
        backgroundMusicName = bean.backgroundMusicName;
        enableAddExtBackgroundMusic = bean.enableAddExtBackgroundMusic;
        addAfterMusicTime = bean.addAfterMusicTime;
        addBeforeMusicTime = bean.addBeforeMusicTime;
        soundVolume = bean.soundVolume;
    }
}
