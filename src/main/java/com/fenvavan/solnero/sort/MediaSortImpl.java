/*
 * Implements ISort for any MediaEntity by sorting the given list in place with Collections.sort
 * and one of eight comparators, then returning that same list. Every comparator extends
 * MediaComparator, which puts directories before files and applies its own rule only between two
 * entries of the same kind. The create-time pair reads FileUtils.getAccessTime for each path, and
 * the change-time pair compares getDate values. Size compares getSize, and the name pair compares
 * HanziToPinyin forms with the default-locale Collator.
 */
package com.fenvavan.solnero.sort;

import com.fenvavan.entity.MediaEntity;
import com.fenvavan.util.FileUtils;
import com.fenvavan.util.HanziToPinyin;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MediaSortImpl<T extends MediaEntity> implements ISort<T> {

    /**
     * Timestamps are fetched inside every comparison rather than once per entry, so
     * FileUtils.getAccessTime runs on the order of n log n times for n items.
     */
    public Comparator<MediaEntity> createTimeNewToOldComparator = new MediaComparator() {
        @Override
        protected int doCompare(MediaEntity t1, MediaEntity t2) {
            long t1Time = FileUtils.getAccessTime(t1.getPath());
            long t2Time = FileUtils.getAccessTime(t2.getPath());
            // The arguments are swapped so larger values sort first. With t1 at 200 and t2 at 100,
            // compare(100, 200) is -1, so t1 comes first.
            return longToCompareInt(t2Time, t1Time);
        }
    };

    public Comparator<MediaEntity> createTimeOldToNewComparator = new MediaComparator() {
        @Override
        protected int doCompare(MediaEntity t1, MediaEntity t2) {
            long t1Time = FileUtils.getAccessTime(t1.getPath());
            long t2Time = FileUtils.getAccessTime(t2.getPath());
            return longToCompareInt(t1Time, t2Time);
        }
    };

    public Comparator<MediaEntity> changeTimeNewToOldComparator = new MediaComparator() {
        @Override
        protected int doCompare(MediaEntity t1, MediaEntity t2) {
            return longToCompareInt(t2.getDate(), t1.getDate());
        }
    };

    public Comparator<MediaEntity> changeTimeOldToNewComparator = new MediaComparator() {
        @Override
        protected int doCompare(MediaEntity t1, MediaEntity t2) {
            return longToCompareInt(t1.getDate(), t2.getDate());
        }
    };

    public Comparator<MediaEntity> sizeSmallToLarge = new MediaComparator() {
        @Override
        protected int doCompare(MediaEntity t1, MediaEntity t2) {
            return longToCompareInt(t1.getSize(), t2.getSize());
        }
    };

    public Comparator<MediaEntity> sizeLargeToSmall = new MediaComparator() {
        @Override
        protected int doCompare(MediaEntity t1, MediaEntity t2) {
            return longToCompareInt(t2.getSize(), t1.getSize());
        }
    };

    public Comparator<MediaEntity> nameAToZComparator = new MediaComparator() {
        @Override
        protected int doCompare(MediaEntity t1, MediaEntity t2) {
            // Names pass through HanziToPinyin.getPinyinName before comparison. The Collator is
            // fetched anew for every comparison and follows the current default locale.
            String t1Name = HanziToPinyin.getPinyinName(t1.getName());
            String t2Name = HanziToPinyin.getPinyinName(t2.getName());
            return Collator.getInstance().compare(t1Name, t2Name);
        }
    };

    public Comparator<MediaEntity> nameZToAComparator = new MediaComparator() {
        @Override
        protected int doCompare(MediaEntity t1, MediaEntity t2) {
            String t2Name = HanziToPinyin.getPinyinName(t2.getName());
            String t1Name = HanziToPinyin.getPinyinName(t1.getName());
            return Collator.getInstance().compare(t2Name, t1Name);
        }
    };

    /**
     * Long.compare is used because subtracting longs and casting to int could overflow or flip the
     * sign.
     */
    private int longToCompareInt(long t1Size, long t2Size) {
        return Long.compare(t1Size, t2Size);
    }

    @Override
    public List<T> orderNameAToZ(List<T> media) {
        // Collections.sort is stable, so entries that compare equal keep their input order. The
        // list must be modifiable, since the caller's own list is reordered.
        Collections.sort(media, nameAToZComparator);
        return media;
    }

    @Override
    public List<T> orderNameZToA(List<T> media) {
        Collections.sort(media, nameZToAComparator);
        return media;
    }

    @Override
    public List<T> orderSizeSmallToLarge(List<T> media) {
        Collections.sort(media, sizeSmallToLarge);
        return media;
    }

    @Override
    public List<T> orderSizeLargeToSmall(List<T> media) {
        Collections.sort(media, sizeLargeToSmall);
        return media;
    }

    @Override
    public List<T> orderCreateTimeOldToNew(List<T> media) {
        Collections.sort(media, createTimeOldToNewComparator);
        return media;
    }

    @Override
    public List<T> orderCreateTimeNewToOld(List<T> media) {
        Collections.sort(media, createTimeNewToOldComparator);
        return media;
    }

    @Override
    public List<T> orderChangeTimeOldToNew(List<T> media) {
        Collections.sort(media, changeTimeOldToNewComparator);
        return media;
    }

    @Override
    public List<T> orderChangeTimeNewToOld(List<T> media) {
        Collections.sort(media, changeTimeNewToOldComparator);
        return media;
    }

    // 目录总排在文件之前，同类之间再按具体规则比较
    private static abstract class MediaComparator implements Comparator<MediaEntity> {

        protected abstract int doCompare(MediaEntity t1, MediaEntity t2);

        @Override
        public int compare(MediaEntity t1, MediaEntity t2) {
            // The two negations cancel, so this only tests that both entries are directories or
            // both are files.
            if (!t1.isDirectory() == !t2.isDirectory()) {
                return doCompare(t1, t2);
            } else {
                // A directory against a file gives -1, and a file against a directory gives 1.
                // Directories therefore always precede files in every ordering, including Z-to-A
                // and newest-first.
                return t1.isDirectory() ? -1 : 1;
            }
        }

    }
}
