/*
 * Holds the bindable display state of one audio file row in the multi-import list, built from a
 * FileInfo and a ResourceProvider. After construction, loadFileInfo fills name, date and size from
 * the file on disk, then applies the play state from itemData.isScanned(). setPlayState switches
 * icon, text colors and background between a playing look and an idle look, and the idle branch
 * also zeroes the time and progress. updateProgress is called repeatedly during playback to turn
 * itemData's scan time into a percentage and an elapsed-time string.
 */
package com.obrodex.audiototext.ui.file.activity.importMultiple

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.core.ResourceProvider
import com.obrodex.audiototext.file.util.getFormatFilesSize
import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.lordatia.audiototext.R
import java.io.File

class ImportItemViewModel(
    val itemData: FileInfo,
    private val resourceProvider: ResourceProvider
) : BaseObservable() {
    private val file = File(itemData.getPath())
    val selected = ObservableBoolean()
    val name = ObservableField<String>()
    val dateText = ObservableField<String>()
    val sizeText = ObservableField<String>()
    /**
     * Shown before any playback, and the idle branch of setPlayState writes this same text back to
     * currentTime.
     */
    val currentTime = ObservableField<String>("00:00:00")
    val totalTime = ObservableField<String>("00:00:00")
    val progress = ObservableInt()
    val playing = ObservableBoolean(false)
    val nameColor = ObservableInt(resourceProvider.getColor(R.color.textColorBlack))
    val timeColor = ObservableInt(resourceProvider.getColor(R.color.textColorLightGray))
    val dateColor = ObservableInt(resourceProvider.getColor(R.color.textColorLightGray))
    val backgroundColor = ObservableInt(resourceProvider.getColor(R.color.white))
    val playIcon = ObservableField<Drawable>(resourceProvider.getDrawable(R.drawable.ic_player_pause))
    /**
     * Stays at -1 in this class, so setPlayState refills totalTime on every switch to playing.
     */
    private var displayedState: Int = -1


    fun loadFileInfo() {
        name.set(file.getName())
        dateText.set(TimeUtils.formatMonthDayTime(file.lastModified()))
        sizeText.set(file.getFormatFilesSize())
        setPlayState(this.itemData.isScanned())
    }

    fun updateProgress() {
        // Scan time as a percentage of getChecksum(): 30000 over 120000 gives 25, which becomes
        // the seek bar value.
        var progressByInt = (100 * itemData.getScanTime() / itemData.getChecksum()).toInt()
        progress.set(progressByInt)
        currentTime.set(TimeUtils.formatDuration(itemData.getScanTime()))
    }

    fun setPlayState(isPlaying: Boolean) {
        if (isPlaying) {
            if (displayedState == -1) {
                // totalTime is formatted from getChecksum(), the same total that updateProgress
                // divides by.
                totalTime.set(TimeUtils.formatDuration(itemData.getChecksum()))
            }
            playing.set(true)
            playIcon.set(resourceProvider.getDrawable(R.drawable.ic_player_playing))
            val onPlayColor = resourceProvider.getColor(R.color.btn_press_color)
            nameColor.set(onPlayColor)
            timeColor.set(onPlayColor)
            dateColor.set(onPlayColor)
            backgroundColor.set(resourceProvider.getColor(R.color.item_on_play_bg))
        } else {
            playing.set(false)
            currentTime.set("00:00:00")
            progress.set(0)
            playIcon.set(resourceProvider.getDrawable(R.drawable.ic_player_pause))
            nameColor.set(resourceProvider.getColor(R.color.textColorBlack))
            timeColor.set(resourceProvider.getColor(R.color.textColorLightGray))
            dateColor.set(resourceProvider.getColor(R.color.textColorLightGray))
            backgroundColor.set( resourceProvider.getColor(R.color.white))
        }
    }

}
