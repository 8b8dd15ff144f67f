/*
 * Maps a SortMethod, or a FileSortModel.ModeItem holding one, to the matching MediaSortImpl
 * ordering for audio or video lists. The ModeItem overloads resolve the method, falling back to
 * changeTimeNew2Old. They then delegate to the SortMethod overloads, which sort the passed list in
 * place and return that same list. One shared instance is obtained through getInstance.
 */
package com.fenvavan.solnero.sort;

import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.data.model.FileSortModel;

import java.util.List;

public class MediaSortHelper {

    private MediaSortHelper() {

    }

    /**
     * The instance is created on the first getInstance call. JVM class initialisation ensures only
     * one is ever made, even across threads.
     */
    private static class Holder {
        public static final MediaSortHelper INSTANCE = new MediaSortHelper();
    }

    public static MediaSortHelper getInstance() {
        return Holder.INSTANCE;
    }


    public List<Audio> sortAudio(List<Audio> list, FileSortModel.ModeItem modeItem) {
        ISort.SortMethod sortMethod;
        if (modeItem != null && modeItem.getMethod() != null) {
            sortMethod = modeItem.getMethod();
            return sortAudio(list, sortMethod);
        } else {
            sortMethod = ISort.SortMethod.changeTimeNew2Old;
            return sortAudio(list, sortMethod);
        }
    }

    /**
     * A null method throws NullPointerException from the switch, which the ModeItem overload
     * avoids by substituting a default. Each case builds a fresh MediaSortImpl. name, size, date
     * and type reach default and come back unsorted.
     */
    public List<Audio> sortAudio(List<Audio> list, ISort.SortMethod method) {
        switch (method) {
            case createTimeNew2Old:
                // 创建时间 （最新->最旧）
                return new MediaSortImpl<Audio>().orderCreateTimeNewToOld(list);
            case createTimeOld2New:
                // 创建时间 （最旧->最新）
                return new MediaSortImpl<Audio>().orderCreateTimeOldToNew(list);
            case changeTimeNew2Old:
                // 修改时间 （最新->最旧）
                return new MediaSortImpl<Audio>().orderChangeTimeNewToOld(list);
            case changeTimeOld2New:
                //修改时间旧到新
                return new MediaSortImpl<Audio>().orderChangeTimeOldToNew(list);
            case sizeSmall2Big:
                //按文件大小从小到大
                return new MediaSortImpl<Audio>().orderSizeSmallToLarge(list);
            case sizeBig2Small:
                // 按文件大小从大到小
                return new MediaSortImpl<Audio>().orderSizeLargeToSmall(list);
            case nameA2Z:
                return new MediaSortImpl<Audio>().orderNameAToZ(list);
            case nameZ2A:
                return new MediaSortImpl<Audio>().orderNameZToA(list);
            default:
                return list;
        }
    }

    public List<Video> sortVideo(List<Video> list, FileSortModel.ModeItem modeItem) {
        ISort.SortMethod sortMethod;
        if (modeItem != null && modeItem.getMethod() != null) {
            sortMethod = modeItem.getMethod();
            return sortVideo(list, sortMethod);
        } else {
            sortMethod = ISort.SortMethod.changeTimeNew2Old;
            return sortVideo(list, sortMethod);
        }
    }

    public List<Video> sortVideo(List<Video> list, ISort.SortMethod method) {
        switch (method) {
            // For video, both time families use the create-time comparators, so changeTimeNew2Old
            // and createTimeNew2Old give the same order. Audio keeps them apart.
            case createTimeNew2Old:
            case changeTimeNew2Old:
                // 最新到最旧，修改时间也按创建时间排序
                return new MediaSortImpl<Video>().orderCreateTimeNewToOld(list);
            case createTimeOld2New:
            case changeTimeOld2New:
                return new MediaSortImpl<Video>().orderCreateTimeOldToNew(list);
            case sizeSmall2Big:
                return new MediaSortImpl<Video>().orderSizeSmallToLarge(list);
            case sizeBig2Small:
                return new MediaSortImpl<Video>().orderSizeLargeToSmall(list);
            case nameA2Z:
                return new MediaSortImpl<Video>().orderNameAToZ(list);
            case nameZ2A:
                return new MediaSortImpl<Video>().orderNameZToA(list);
            default:
                return list;
        }
    }
}
