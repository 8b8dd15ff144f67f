/*
 * Holds one media row and keeps its check box so the selection can be set. It writes a single info
 * line for an audio or a video from the item's date, size and duration.
 */
package com.fenvavan.solnero.adapter.viewHolder;

import android.view.View;
import android.widget.CheckBox;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.libs.tools.ModuleUtils;
import com.fenvavan.solnero.utils.DateFormatUtil;
import com.fenvavan.solnero.utils.FileSizeUtils;

/** A row of the picker's media lists: check box, icon, name, and date / size / length. */
public class MediaFileViewHolder extends BaseViewHolder {
    private final CheckBox mCheckBox;

    public MediaFileViewHolder(View itemView) {
        super(itemView);
        mCheckBox = getView(R.id.media_cb);
    }

    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    public void showAudioExtraInfo(Audio audio) {
        // The three parts are joined by three spaces, and the duration is narrowed to int before
        // ModuleUtils.AudioTime formats it.
        setText(R.id.media_tv_info, DateFormatUtil.getDate(String.valueOf(audio.getCreateTime())) + "   "
                + FileSizeUtils.formatSize(audio.getSize()) + "   " + ModuleUtils.AudioTime((int) audio.getDurations()));
    }

    public void showVideoExtraInfo(Video video) {
        // The same line as for audio, but a video gives its time through getDate and its length
        // through getDuration.
        setText(R.id.media_tv_info, DateFormatUtil.getDate(String.valueOf(video.getDate())) + "   "
                + FileSizeUtils.formatSize(video.getSize()) + "   " + ModuleUtils.AudioTime((int) video.getDuration()));
    }
}
