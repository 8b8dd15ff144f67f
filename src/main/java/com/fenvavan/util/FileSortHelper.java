package com.fenvavan.util;

import com.fenvavan.entity.MediaEntity;

import java.util.Comparator;

/** Orders of audio file lists: by name (pinyin), size or date, or the directed variants. */
public class FileSortHelper {
    public enum SortMethod {
        name, size, date,
        nameA2Z, nameZ2A, sizeSmall2Big, sizeBig2Small,
        createTimeOld2New, createTimeNew2Old, changeTimeOld2New, changeTimeNew2Old
    }

    private SortMethod method = SortMethod.name;

    public void setSortMethod(SortMethod method) {
        this.method = method;
    }

    public Comparator<MediaEntity> getComparator() {
        return comparator(method.name());
    }

    /**
     * name / nameA2Z: A to Z; size / sizeBig2Small: largest first; date / *New2Old: newest first;
     * the others the reverse. Folders come before files.
     */
    static Comparator<MediaEntity> comparator(String method) {
        Comparator<MediaEntity> c;
        switch (method) {
            case "size": case "sizeBig2Small":
                c = (a, b) -> Long.compare(b.getSize(), a.getSize()); break;
            case "sizeSmall2Big":
                c = (a, b) -> Long.compare(a.getSize(), b.getSize()); break;
            case "date": case "createTimeNew2Old": case "changeTimeNew2Old":
                c = (a, b) -> Long.compare(b.getDate(), a.getDate()); break;
            case "createTimeOld2New": case "changeTimeOld2New":
                c = (a, b) -> Long.compare(a.getDate(), b.getDate()); break;
            case "nameZ2A":
                c = (a, b) -> HanziToPinyin.getPinyinName(b.getName()).compareTo(HanziToPinyin.getPinyinName(a.getName())); break;
            default:
                c = (a, b) -> HanziToPinyin.getPinyinName(a.getName()).compareTo(HanziToPinyin.getPinyinName(b.getName()));
        }
        Comparator<MediaEntity> dirsFirst = (a, b) -> Boolean.compare(b.isDirectory(), a.isDirectory());
        return dirsFirst.thenComparing(c);
    }
}
