/*
 * Declares eight list-ordering operations over a generic element type. Also declares the
 * SortMethod choices that select among them and can be passed through a Parcel.
 */
package com.fenvavan.solnero.sort;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public interface ISort<T> {

    enum SortMethod implements Parcelable {
        /**
         * The first four constants have no matching ordering method. MediaSortHelper's switches
         * send them to default, which returns the list unchanged.
         */
        name,              //名称
        size,             //大小
        date,               //创建日期
        type,               //项目类型

        nameA2Z,            //名称A-Z
        nameZ2A,            //名称Z-A

        sizeSmall2Big,      // 从小到大
        sizeBig2Small,      // 从大到小

        createTimeOld2New, //创建时间 旧>新
        createTimeNew2Old, //创建时间 新>旧

        changeTimeOld2New, //修改时间 旧>新
        changeTimeNew2Old, //修改时间 新>旧
        ;

        public static final Creator<SortMethod> CREATOR = new Creator<SortMethod>() {
            @Override
            public SortMethod createFromParcel(Parcel source) {
                return SortMethod.values()[source.readInt()];
            }

            @Override
            public SortMethod[] newArray(int size) {
                return new SortMethod[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the ordinal is written, and createFromParcel indexes values() with it. Adding
            // or reordering constants therefore changes what earlier parcelled values decode to.
            dest.writeInt(this.ordinal());
        }
    }

    List<T> orderNameAToZ(List<T> media);

    List<T> orderNameZToA(List<T> media);

    /**
     * 文件排序
     */
    List<T> orderSizeSmallToLarge(List<T> media);

    List<T> orderSizeLargeToSmall(List<T> media);

    /**
     * 时间排序
     */
    List<T> orderCreateTimeOldToNew(List<T> media);

    List<T> orderCreateTimeNewToOld(List<T> media);

    List<T> orderChangeTimeOldToNew(List<T> media);

    List<T> orderChangeTimeNewToOld(List<T> media);
}
