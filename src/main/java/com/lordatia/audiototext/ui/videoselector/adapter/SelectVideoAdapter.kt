/*
 * Shows scanned media files in a RecyclerView. Each row shows the name, with the keyword
 * highlighted, plus the modification time and size. Rows with a video extension also get a
 * first-frame thumbnail, taken from a cache or freshly extracted, and a duration text. updateItems
 * replaces the list and keyword, getItemViewType seeds a false check state per file name before a
 * row binds, and onBindViewHolder fills the row and wires clicks that flip that state and report
 * it through OnItemActionListener. Thumbnails load in a coroutine, and the holder's boundPath is
 * rechecked after suspension so a recycled row never shows another file's image.
 */
package com.lordatia.audiototext.ui.videoselector.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obrodex.audiototext.AudioCovertApplication
import com.obrodex.audiototext.binding.ItemSelectVideoBinding
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.runc.file.scan.FileInfo
import com.obrodex.audiototext.util.DateFormatUtils
import com.lordatia.audiototext.R
import com.lordatia.audiototext.ui.videoselector.highlight.HighlightUtil
import java.text.DecimalFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectVideoAdapter : RecyclerView.Adapter<SelectVideoAdapter.ViewHolder>() {
    /**
     * Captured in onCreateViewHolder; binding code dereferences it with !!, so it depends on a
     * holder having been created first.
     */
    var context: Context? = null
        private set

    /**
     * Splits milliseconds into zero-padded hours, minutes and seconds, e.g. 3725000 gives 1 h,
     * (3725000-3600000)/60000 = 2 min, (125000-120000)/1000 = 5 s, so "01:02:05"; hours above 99
     * just print more digits.
     */
    private fun formatDuration(durationMs: Long): String {
        val hours = durationMs / (1000 * 60 * 60)
        val minutes = (durationMs - hours * 1000 * 60 * 60) / (1000 * 60)
        val seconds = (durationMs - hours * 1000 * 60 * 60 - minutes * 60 * 1000) / 1000

        val timeBuilder = StringBuilder()

        if (hours < 10) {
            timeBuilder.append("0")
        }
        timeBuilder.append(hours)
        timeBuilder.append(":")

        if (minutes < 10) {
            timeBuilder.append("0")
        }
        timeBuilder.append(minutes)
        timeBuilder.append(":")

        if (seconds < 10) {
            timeBuilder.append("0")
        }
        timeBuilder.append(seconds)

        return timeBuilder.toString()
    }

    /**
     * Picks the unit by powers of 1024 and keeps two decimals, e.g. 1536 gives 1536/1024 = 1.5,
     * printed "1.50KB", and 500 gives "500.00B"; zero returns the literal "0B".
     */
    private fun formatFileSize(size: Long): String {
        val df = DecimalFormat("#.00")
        return if (size == 0L) "0B" else if (size < 1024) {
            df.format(size.toDouble()) + "B"
        } else if (size < 1048576) {
            df.format(size.toDouble() / 1024) + "KB"
        } else if (size < 1073741824) {
            df.format(size.toDouble() / 1048576) + "MB"
        } else {
            df.format(size.toDouble() / 1073741824) + "GB"
        }
    }

    private fun formatDurationText(durationMs: Long): String {
        return formatDuration(durationMs)
    }

    /**
     * Asks Glide for frame 0 of the file and blocks on submit().get() inside the IO dispatcher, so
     * the caller only suspends; any exception during decoding is swallowed and yields null.
     */
    suspend fun getVideoThumbByGlide(context: Context, path: String): Bitmap? {
        var thumbnail: Bitmap? = null
        try {
            withContext(Dispatchers.IO) {
                thumbnail = Glide.with(context.applicationContext)
                    .setDefaultRequestOptions(RequestOptions().frame(0))
                    .asBitmap()
                    .load(path)
                    .submit()
                    .get()
            }
        } catch (e: Exception) {
            return null
        }
        return thumbnail
    }

    /**
     * A null or empty value makes rows show the plain name without highlighting.
     */
    private var keyword: String? = null

    /**
     * 更新item
     *
     * @param list
     * @param keyword
     * @param currentAudioPos
     */
    fun updateItems(list: List<FileInfo>, keyword: String?, currentAudioPos: Int) {
        // The keyword is stored before the rebind so every row highlights against the new value;
        // the whole list is replaced and all rows redrawn.
        this.keyword = keyword
        items.clear()
        if (!list.isEmpty()) {
            items.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Entries are nullable, and onBindViewHolder skips a null entry.
     */
    private val items: ArrayList<FileInfo?> = ArrayList()

    var listener: OnItemActionListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Keyed by file name, so files sharing a name share one check state; entries are never
     * removed, so states survive updateItems.
     */
    private val checkStates = LinkedHashMap<String, Boolean>()

    override fun getItemViewType(position: Int): Int {
        // RecyclerView asks for the view type before binding a position, which makes this the spot
        // that guarantees a state exists for the !! read in onBindViewHolder.
        if (checkStates.get(items.get(position)!!.name) == null) {
            checkStates.put(items.get(position)!!.name, false)
        }
        return super.getItemViewType(position)
    }

    fun updateCheckState(fileName: String, position: Int, checked: Boolean) {
        // Positions outside the current list are ignored and leave the stored state untouched.
        if (position >= 0 && position < itemCount) {
            checkStates[fileName] = checked // 更新状态字典
            notifyItemChanged(position)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (position >= items.size) {
            return
        }
        val fileInfo = items.get(position) ?: return

        val binding = holder.binding

        // 重置视图状态

        binding.ivIcon.visibility = View.GONE
        // Holders are reused, so visibility left over from a previous file is reset here before
        // this file's branch decides it.
        binding.tvDuration.visibility = View.GONE
        binding.ivThumbnail.visibility = View.VISIBLE
        binding.checkbox.visibility = View.VISIBLE

        // The click listeners read the position back from this tag.
        binding.checkbox.tag = position
        // Depends on getItemViewType having seeded this name's entry.
        binding.checkbox.isChecked = checkStates.get(fileInfo.name)!!
        // 设置分割线可见性（最后一项隐藏）
        binding.divider.visibility = if (position == items.size - 1) View.INVISIBLE else View.VISIBLE

        // 高亮显示关键字
        val name = fileInfo.name
        if (!TextUtils.isEmpty(keyword)) {
            HighlightUtil.highlight(name, keyword, Color.parseColor("#175FF1"), binding.tvTitle)
        } else {
            binding.tvTitle.text = name
        }

        val date = DateFormatUtils.format(
            fileInfo.lastModified,
            "yyyy-MM-dd HH:mm:ss"
        ) // 选择显示的格式
        binding.tvFileNameSample.text = date
        binding.tvSize.text = formatFileSize(fileInfo.size)

        // 查看路径获取
        val path = fileInfo.path
        // Records which file this holder now shows, so the coroutine below can tell if the holder
        // was rebound meanwhile.
        holder.boundPath = path
        val start = path.lastIndexOf(".")
        val end = path.length
        // Takes everything from the last dot and lowercases it, e.g. "/a/Clip.MP4" gives ".mp4"; a
        // path with no dot gives "" and matches no video extension.
        val extension = if (start >= 0) path.substring(start, end).lowercase(Locale.getDefault()) else ""

        if (videoExtensions.contains(extension)) {
            MainScope().launch {
                // Skips the work if the holder was already rebound to another path before the
                // coroutine started.
                if (holder.boundPath != path) {
                    return@launch
                }
                var thumbnail: Bitmap? = null
                // 检查路径有效性
                if (!path.contains(".")) {
                    return@launch
                }
                // 设置文本时长
                binding.tvDuration.text = formatDurationText(fileInfo.checksum)

                // Thumbnails are cached app-wide by path; a hit skips extraction and falls through
                // to the non-null branch below.
                if (AudioCovertApplication.hashMap.get(path) != null) {
                    thumbnail = AudioCovertApplication.hashMap.get(path)
                    binding.ivThumbnail.setImageBitmap(thumbnail)
                    binding.ivIcon.visibility = View.VISIBLE
                    binding.tvDuration.visibility = View.VISIBLE
                } else {
                    binding.progressBar.visibility = View.VISIBLE
                    // The progress bar stays visible while extraction suspends on the IO
                    // dispatcher.
                    thumbnail = getVideoThumbByGlide(context!!, path)
                    // Rechecked after suspension, because scrolling may have rebound this holder
                    // to a different file.
                    if (holder.boundPath != path) {
                        return@launch
                    }
                }
                // 加载缩略图
                if (thumbnail == null) {
                    // A failed extraction shows the default image.
                    Glide.with(context!!.applicationContext).load(R.drawable.icon_default_image)
                        .into(binding.ivThumbnail)
                    if (!videoExtensions.contains(extension)) {
                        // 如果没有缩略图和时长说明不是视频文件去除显示
                        binding.ivThumbnail.setImageDrawable(null)
                        binding.ivIcon.visibility = View.GONE
                        binding.tvDuration.visibility = View.GONE
                        binding.progressBar.visibility = View.GONE
                    } else {
                        binding.ivIcon.visibility = View.VISIBLE
                        binding.tvDuration.visibility = View.VISIBLE
                        binding.progressBar.visibility = View.GONE
                    }
                } else {
                    // Stores a freshly extracted bitmap once, so later binds of the same path take
                    // the cache branch.
                    if (AudioCovertApplication.hashMap.get(path) == null) {
                        AudioCovertApplication.hashMap.put(path, thumbnail)
                    }
                    Glide.with(context!!.applicationContext).load(thumbnail)
                        .placeholder(R.drawable.item_video_shape) // 加载时的占位图
                        .into(binding.ivThumbnail)
                    binding.ivIcon.visibility = View.VISIBLE
                    binding.tvDuration.visibility = View.VISIBLE
                    binding.progressBar.visibility = View.GONE
                }
            }
        } else {
            // Rows without a video extension get no thumbnail view at all, only the text fields.
            Glide.with(context!!.applicationContext).load(R.drawable.icon_default_image)
                .into(binding.ivThumbnail)
            binding.ivThumbnail.visibility = View.GONE
            binding.progressBar.visibility = View.GONE
        }

        // 设置复选框点击事件

        binding.checkbox.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val checkbox = holder.binding.checkbox
                val pos = checkbox.tag as Int

                // A CheckBox toggles its own visual on click, so only the stored state is flipped
                // here before the listener hears the new value.
                checkStates[fileInfo.name] = !checkStates[fileInfo.name]!!
                listener?.onCheckChanged(fileInfo, pos, checkStates[fileInfo.name]!!)
            }
        })

        // 设置预览按钮点击事件
        holder.binding.flContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Reports the position captured at bind time, not the checkbox tag.
                trackEventClick("视频转文字首页", "预览")
                listener?.onPreviewClick(fileInfo, position)
            }
        })

        // 设置item整体点击事件（与复选框逻辑分离）

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val checkbox = holder.binding.checkbox
                val pos = checkbox.tag as Int
                // A tap on the row does not toggle the CheckBox, so the flipped state is also
                // pushed into isChecked by hand.
                checkStates[fileInfo.name] = !checkStates[fileInfo.name]!!
                holder.binding.checkbox.isChecked = checkStates[fileInfo.name]!!
                listener?.onCheckChanged(fileInfo, pos, checkStates[fileInfo.name]!!)
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Saved for the Glide calls and the thumbnail extraction during binding.
        this.context = parent.context

        val binding = ItemSelectVideoBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding, parent.context)
    }

    /**
     * Matched against the lowercased, dot-prefixed extension computed in onBindViewHolder.
     */
    val videoExtensions = listOf(
        ".mp4",  // MP4格式
        ".mov",  // QuickTime视频
        ".mkv",  // Matroska视频
        ".avi",  // AVI格式
        ".wmv",  // Windows Media视频
        ".m4v",  // iTunes视频
        ".mpg",  // MPEG格式（短后缀）
        ".flv",  // Flash视频
        ".webm",  // 开放网络视频格式
        ".3gp",  // 移动设备视频格式
        ".f4v",  // Flash视频
        ".mpeg",  // MPEG格式（长后缀）
        ".3g2",  // 3GPP2移动视频
        ".asf",  // 高级流格式
        ".mts",  // AVCHD视频
        ".m2ts",  // 蓝光BDAV视频
        ".ts",  // MPEG传输流
        ".dv",  // 数字视频
        ".ogv",  // Ogg视频
        ".h264",  // 原始H.264流
        ".amv",
        ".mtv",
        ".trp",
        ".rm",  // RealMedia视频
        ".rmvb" // RealMedia可变比特率
    )

    class ViewHolder(val binding: ItemSelectVideoBinding, context: Context) :
        RecyclerView.ViewHolder(binding.root) {
        // Null until the holder is first bound.
        var boundPath: String? = null
    }

    /**
     * Callbacks receive the FileInfo and a position; onCheckChanged also receives the state after
     * the toggle.
     */
    interface OnItemActionListener {
        fun onPreviewClick(fileInfo: FileInfo, position: Int)
        fun onCheckChanged(fileInfo: FileInfo, position: Int, isCheck: Boolean)
    }
}
