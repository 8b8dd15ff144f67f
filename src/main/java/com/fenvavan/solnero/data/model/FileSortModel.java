/*
 * Defines eight file sort orders as int codes 0 to 7. getSortMode builds a fresh list of ModeItem
 * objects on each call, pairing each code with a localized label from a string array resource and
 * with the ISort.SortMethod that applies that order. Each item's list position equals its mode
 * code, and only the newest-edit-first item starts selected. ModeItem is Parcelable, so a chosen
 * mode can travel through a Parcel and be rebuilt intact.
 */
package com.fenvavan.solnero.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fenvavan.R;
import com.fenvavan.solnero.sort.ISort;

import java.util.ArrayList;
import java.util.List;

public class FileSortModel {

    /**
     * 最新编辑
     */
    public static int MODE_EDIT_TIME_NEW_TO_OLD = 0x0000;
    /**
     * 最远编辑
     */
    public static int MODE_EDIT_TIME_OLD_TO_NEW = 0x0001;
    /**
     * 最新创建
     */
    public static int MODE_CREATED_TIME_NEW_TO_OLD = 0x0002;
    /**
     * 最远创建
     */
    public static int MODE_CREATED_TIME_OLD_TO_NEW = 0x0003;
    /**
     * 从小到大
     */
    public static int MODE_SIZE_SMALL_TO_LARGE = 0x0004;
    /**
     * 从大到小
     */
    public static int MODE_SIZE_LARGE_TO_SMALL = 0x0005;
    /**
     * A-Z
     */
    public static int MODE_NAME_A_TO_Z = 0x0006;
    /**
     * Z-A
     */
    public static int MODE_NAME_Z_TO_A = 0x0007;


    /**
     * Labels are indexed 0 to 7, so the resource array must hold at least eight strings in
     * mode-code order, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static List<ModeItem> getSortMode(Context context) {
        List<ModeItem> modes = new ArrayList<>();
        String[] sortNames = context.getResources().getStringArray(R.array.sort_files_item_name);

        // Only this item is created selected, so a freshly built list has exactly one selected
        // entry.
        modes.add(new ModeItem(MODE_EDIT_TIME_NEW_TO_OLD,
                sortNames[0],
                true,
                ISort.SortMethod.changeTimeNew2Old));
        modes.add(new ModeItem(MODE_EDIT_TIME_OLD_TO_NEW,
                sortNames[1],
                false,
                ISort.SortMethod.changeTimeOld2New));
        modes.add(new ModeItem(MODE_CREATED_TIME_NEW_TO_OLD,
                sortNames[2],
                false,
                ISort.SortMethod.createTimeNew2Old));
        modes.add(new ModeItem(MODE_CREATED_TIME_OLD_TO_NEW,
                sortNames[3],
                false,
                ISort.SortMethod.createTimeOld2New));
        modes.add(new ModeItem(MODE_SIZE_SMALL_TO_LARGE,
                sortNames[4],
                false,
                ISort.SortMethod.sizeSmall2Big));
        modes.add(new ModeItem(MODE_SIZE_LARGE_TO_SMALL,
                sortNames[5],
                false,
                ISort.SortMethod.sizeBig2Small));
        modes.add(new ModeItem(MODE_NAME_A_TO_Z,
                sortNames[6],
                false,
                ISort.SortMethod.nameA2Z));
        modes.add(new ModeItem(MODE_NAME_Z_TO_A,
                sortNames[7],
                false,
                ISort.SortMethod.nameZ2A));

        return modes;
    }

    /**
     * One sort choice: a final mode code, label and sort method, plus a selection flag that
     * callers change with setSelect.
     */
    public static class ModeItem implements Parcelable {
        private final int mode;
        private final String modeName;
        private boolean isSelect;
        private final ISort.SortMethod method;

        public ModeItem(int mode, String name, boolean select, ISort.SortMethod method) {
            this.mode = mode;
            this.modeName = name;
            this.isSelect = select;
            this.method = method;
        }

        public ISort.SortMethod getMethod() {
            return method;
        }

        public int getMode() {
            return mode;
        }

        public String getModeName() {
            return modeName;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        @Override
        public String toString() {
            return "ModeItem{" +
                    "mode=" + mode +
                    ", modeName='" + modeName + '\'' +
                    ", isSelect=" + isSelect +
                    ", method=" + method +
                    '}';
        }

        @Override
        public int describeContents() {
            // Zero means the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Writes the mode, name, flag and method in that order. The Parcel constructor reads them
         * back in the same order, so a change here must be mirrored there, or fields are read from
         * the wrong positions.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.mode);
            dest.writeString(this.modeName);
            // The flag travels as one byte, 1 or 0, and is read back as true for any non-zero
            // byte.
            dest.writeByte(this.isSelect ? (byte) 1 : (byte) 0);
            // writeParcelable requires ISort.SortMethod to be Parcelable; a null method is written
            // as a null marker and reads back as null.
            dest.writeParcelable(this.method, flags);
        }

        protected ModeItem(Parcel in) {
            this.mode = in.readInt();
            this.modeName = in.readString();
            this.isSelect = in.readByte() != 0;
            // Passes SortMethod's class loader so the nested Parcelable class can be resolved when
            // the object is rebuilt.
            this.method = in.readParcelable(ISort.SortMethod.class.getClassLoader());
        }

        /**
         * The Android framework uses this static field to rebuild single ModeItem objects and
         * arrays of them from a Parcel.
         */
        public static final Creator<ModeItem> CREATOR = new Creator<ModeItem>() {
            @Override
            public ModeItem createFromParcel(Parcel source) {
                return new ModeItem(source);
            }

            @Override
            public ModeItem[] newArray(int size) {
                return new ModeItem[size];
            }
        };
    }
}
