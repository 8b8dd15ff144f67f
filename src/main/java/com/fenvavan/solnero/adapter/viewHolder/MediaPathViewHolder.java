/*
 * Row holder for a file and folder browser list. Depending on whether an Audio entry is a
 * directory, it shows either a check box or an arrow. Files get date, size and duration, while
 * directories get only the date. A folder or media icon is chosen for each row.
 */
package com.fenvavan.solnero.adapter.viewHolder;

import android.view.View;
import android.widget.CheckBox;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.libs.tools.ModuleUtils;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.fenvavan.solnero.utils.FileSizeUtils;

import java.util.List;

public class MediaPathViewHolder extends BaseViewHolder {
    private final CheckBox mCheckBox;

    public MediaPathViewHolder(View itemView) {
        super(itemView);
        mCheckBox = getView(R.id.file_path_cb);
    }

    public void checked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    public void showAudioExtraInfo(Audio audio) {
        String createDate = DateFormatUtil.getDate(audio.getTimes());
        // The duration is cast to int before it is formatted.
        String duration = ModuleUtils.AudioTime((int) audio.getDurations());
        String sizeInfo = FileSizeUtils.formatSize(audio.getSize());
        // Directories show only the date; size and duration are still computed, but then dropped.
        if (audio.isDir()) {
            setText(R.id.file_path_tv_date, createDate);
        } else {
            // Joins the three fields with three spaces between each.
            String info = createDate + "   " + sizeInfo + "   " + duration;
            setText(R.id.file_path_tv_date, info);
        }
    }

    public void showCheckBox(Audio audio, List<Audio> selectAudioList) {
        // Uses INVISIBLE so the slot keeps its space: directories show the arrow, and files show
        // the check box.
        setViewInvisible(R.id.file_path_cb, audio.isDir());
        setViewInvisible(R.id.file_path_iv_arrow, !audio.isDir());
        // Selection is matched with List.contains, which relies on Audio.equals.
        mCheckBox.setChecked(selectAudioList.contains(audio));
    }

    public void showFolder(boolean isFolder) {
        // Unlike showCheckBox, this uses GONE, so the hidden control frees its space in the row.
        setViewGone(R.id.file_path_cb, isFolder);
        setViewGone(R.id.file_path_iv_arrow, !isFolder);
        if (isFolder) {
            setImageRes(R.id.file_path_iv_icon, R.drawable.icon_list_directory);
        } else {
            setImageRes(R.id.file_path_iv_icon, R.drawable.icon_media_list_video);
        }
    }
}
