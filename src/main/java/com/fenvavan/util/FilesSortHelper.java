/*
 * Wraps FileSortHelper's comparator so that it can sort lists of any objects: two media entities
 * compare by the chosen order, and media entities come before everything else.
 */
package com.fenvavan.util;

import com.fenvavan.entity.MediaEntity;

import java.util.Comparator;

/** FileSortHelper's orders for mixed lists of audio and video files (other items go last). */
public class FilesSortHelper {
    public enum SortMethod {
        name, size, date,
        nameA2Z, nameZ2A, sizeSmall2Big, sizeBig2Small,
        createTimeOld2New, createTimeNew2Old, changeTimeOld2New, changeTimeNew2Old
    }

    private SortMethod method = SortMethod.name;

    public void setSortMethod(SortMethod method) {
        this.method = method;
    }

    public Comparator<Object> getComparator() {
        Comparator<MediaEntity> c = FileSortHelper.comparator(method.name());
        return (a, b) -> {
            boolean ma = a instanceof MediaEntity, mb = b instanceof MediaEntity;
            if (ma && mb) return c.compare((MediaEntity) a, (MediaEntity) b);
            // Negative when only a is media, which puts it first; two non-media items compare
            // equal and keep their order under a stable sort.
            return Boolean.compare(mb, ma);
        };
    }
}
