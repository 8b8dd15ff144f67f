/*
 * Sorts FileExtItem entries so those whose isDbFolder is true come first. Two folders, two
 * non-folders or any null compare equal, so it only splits the list into these two groups.
 */
package com.obrodex.audiototext.ui.main.util;

import com.obrodex.audiototext.data.items.FileExtItem;

import java.util.Comparator;

//比较器
public class DbFolderFirstComparator implements Comparator<FileExtItem> {
    @Override
    public int compare(FileExtItem o1, FileExtItem o2) {
        //排空值
        if (o1 == null || o2 == null) {
            return 0;
        }
        //比较 文件夹优先
        if (o1.isDbFolder() && o2.isDbFolder()){
            return 0; //都是文件夹，则视为相等
        }
        if (o1.isDbFolder()){
            return -1; //是文件夹，则永远在前面
        }
        else if (o2.isDbFolder()){
            return 1; //是文件夹，则永远在前面
        }
        return 0;
    }
}
