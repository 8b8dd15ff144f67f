/*
 * Lists audio files from the device's shared media store in a searchable list, previews them, and
 * passes a tapped file's path to a listener. initData reads the select type from the arguments,
 * initView builds the list and adapter with it, and onActivityCreated runs the first unfiltered
 * query; later searches rerun the same query. fileList is the shared state: each query refills it,
 * and click, play and seek callbacks index into it by adapter position. The PlaybackController
 * reports start, stop and progress through the listener methods below, which refresh the matching
 * adapter rows.
 */
package com.obrodex.audiototext.ui.file.fragment

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FragmentExtrnalAudioBinding
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.data.enums.EnFileSource
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.ui.adapter.ExternalAudioAdapter2
import com.obrodex.audiototext.filesource.callback.FileSourceListener
import com.obrodex.audiototext.filesource.tracking.trackExternalSearch
import com.obrodex.audiototext.filesource.tracking.trackExternalTask
import com.obrodex.audiototext.ui.base.fragment.LbBaseFragment
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.weight.search.LbSearchView
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File
import kotlin.math.abs

class LbExternalAudioFragment : LbBaseFragment(), LbSearchView.SearchCallback,
    ExternalAudioAdapter2.OnItemClickListener, PlaybackController.PlaybackListener {

    /**
     * Adapter positions are used as indexes into this list, so they only hold while it matches
     * what updateList last received.
     */
    private val fileList = ArrayList<FileExtItem>()
    private var fileSelectListener: FileSourceListener? = null
    private val audioPlayer: PlaybackController = PlaybackController(this)
    /**
     * The adapter is given whatever value this holds when setupRecyclerView runs; initData
     * overwrites it from the "key.arg" argument.
     */
    var audioFileSelectType: LbAudioFileSelectActivity.AudioFileSelectType = LbAudioFileSelectActivity.AudioFileSelectType.AUDIO_CONVERSION
        private set
    /**
     * Assigned in onCreateView; any access before that throws because it is lateinit.
     */
    private lateinit var binding: FragmentExtrnalAudioBinding
    private var adapter: ExternalAudioAdapter2? = null


    /**
     * If the divider drawable cannot be loaded, the decoration keeps its default divider.
     */
    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val itemDecoration = DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL)
        val divider = ContextCompat.getDrawable(mAppContext, R.drawable.divider_file_manager)
        if (divider != null) {
            itemDecoration.setDrawable(divider)
        }
        recyclerView.addItemDecoration(itemDecoration)
        adapter = ExternalAudioAdapter2(mAppContext, audioFileSelectType)
        recyclerView.adapter = adapter
        adapter?.setOnItemClickListener(this)
    }

    /**
     * Stopping first keeps playback from continuing on an item whose position the reload may
     * change.
     */
    private fun loadAudioFiles(searchCondition: String?) {
        // 停止音频播放
        this.stopPlayback()

        val projection = arrayOf(
            "_id",
            "_display_name",
            "_data",
            "duration",
            "_size",
            "date_modified"
        )
        // With no search text, rows match when the _data path ends in one of six extensions. With
        // search text, the display name must also contain it: "memo" becomes "%memo%". The
        // parentheses make that name test apply to the whole OR group of extensions.
        var selection = ""
        var selectionArgs: Array<String> = emptyArray()
        if (TextUtils.isEmpty(searchCondition)) {
            selection =
                "_data like ? or _data like ? or _data like ? or _data like ? or _data like ? or _data like ? "
            selectionArgs = arrayOf("%.mp3", "%.wav", "%.m4a", "%.aac", "%.amr", "%.wma")
        } else {
            selection =
                "(_display_name like ? ) and (_data like ? or _data like ? or _data like ? or _data like ? or _data like ? or _data like ? ) "
            selectionArgs = arrayOf(
                "%$searchCondition%", "%.mp3", "%.wav", "%.m4a", "%.aac", "%.amr", "%.wma"
            )
        }
        // Newest modification first.
        val sortOrder = "date_modified desc"
        val contentResolver = mAppContext.contentResolver
        // If the query returns null, fileList is not cleared, and its previous entries are passed
        // to the adapter again.
        val cursor: Cursor? = contentResolver.query(
            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )

        cursor?.apply {
            fileList.clear()
            while (moveToNext()) {
                val idColumn = getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val id = getString(idColumn)

                val nameColumn = getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                val name = getString(nameColumn)

                val pathColumn = getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)
                val path = getString(pathColumn)

                val durationColumn = getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val duration = getLong(durationColumn)

                val sizeColumn = getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                // The size is read as text and parsed below; a null size becomes 0.
                val size = getString(sizeColumn)

                val dateModifiedColumn =
                    getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
                val dateModified = getString(dateModifiedColumn)

                // Media store rows whose path no longer exists on disk are left out of the list.
                val file = File(path)
                if (file.exists()) {
                    val extItem = FileExtItem()
                    extItem.audioLength = duration
                    extItem.filePath = path
                    extItem.fileSize = if (size != null) size.toLong() else 0L
                    fileList.add(extItem)
                }
            }
            cursor.close()
        }
        adapter?.updateList(fileList, searchCondition)
        // The empty-state art and text depend on the query. A blank query shows the no-history
        // message, and a search shows the no-match message.
        if (CollectionUtil.isEmpty(fileList)) {
            binding.emptyLayout.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            if (TextUtils.isEmpty(searchCondition)) {
                binding.noFileImage.setImageResource(R.drawable.ic_file_list_empty)
                binding.emptyText.setText(R.string.no_history_yet_start_experience)
            } else {
                binding.noFileImage.setImageResource(R.drawable.ic_file_search_empty)
                binding.emptyText.setText(R.string.no_available_file)
            }
        } else {
            binding.emptyLayout.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    override fun onSearchFocused() {
        trackExternalSearch()
    }

    /**
     * Sets the search box and queries directly, without going through onSearch.
     */
    fun setSearchText(searchCondition: String?) {
        binding.searchView.setText(searchCondition)
        loadAudioFiles(searchCondition)
    }

    fun stopPlayback() {
        if (audioPlayer.isPlaying) {
            audioPlayer.stop()
        }
    }

    /**
     * Reads the current text from the search view.
     */
    val searchText: String
        get() = binding.searchView.searchCondition

    override fun onSearch(searchData: String) {
        loadAudioFiles(searchData)
    }

    override fun onAutoSearch(searchData: String) {
        // no imp
    }

    override fun onSearchCleared() {
        // no imp
    }

    fun setFileSelectListener(fileSelectListener: FileSourceListener) {
        this.fileSelectListener = fileSelectListener
    }

    /**
     * Fast repeated taps are ignored. An empty path shows a toast instead. With no listener set, a
     * tap only records tracking.
     */
    override fun onItemClick(position: Int) {
        if (ClickUtils.isFastClick()) {
            return
        }
        trackExternalTask()
        val item = fileList[position]
        val filePath = item.filePath
        if (TextUtils.isEmpty(filePath)) {
            CustomToast.showLongRes(mContext, R.string.error_audio_select_again)
        } else {
            if (fileSelectListener != null) {
                fileSelectListener!!.onFileSourceSelected(EnFileSource.SYSTEM_FILE, filePath, position)
            }
        }
    }

    override fun initData() {
        super.initData()
        val bundle = requireArguments()
        // The argument must be present, because casting a null result to this non-null type
        // throws.
        audioFileSelectType = bundle.getSerializable("key.arg") as LbAudioFileSelectActivity.AudioFileSelectType
        Log.d("","")
    }

    override fun initView() {
        super.initView()
        val recyclerView = binding.recyclerView
        setupRecyclerView(recyclerView)
        // 绑定搜索控件
        binding.searchView.setCallback(this)
    }

    /**
     * Passing an empty string takes the unfiltered branch of the query.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // 搜索、排序、加载音频文件
        loadAudioFiles("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentExtrnalAudioBinding.inflate(inflater)
        return binding.root
    }

    override fun getName(): String {
        return "ExternalAudioFragment"
    }

    /**
     * Tells the adapter, by path and position, which row is now playing.
     */
    override fun onFilePlayStart(item: FileExtItem?, position: Int) {
        item?.let {
            AppLogger.d(getName(), "onFilePlayStart ${item.filePath}")
            adapter?.setPlaying(item.filePath, position, true)
        }
    }

    /**
     * Clears the playing state of the matching row.
     */
    override fun onFilePlayStop(item: FileExtItem?, position: Int) {
        if (item != null) {
            AppLogger.d(getName(), "onFilePlayStop ${item.filePath}")
            adapter?.setPlaying(item.filePath, position, false)
        }
    }

    override fun onFilePlayProcess(item: FileExtItem?, curPos: Long, position: Int) {
        // Refreshes a row only when playback has moved more than 500 from the stored curPos. With
        // 1000 stored, a report of 1400 does nothing, while 1600 stores the new value and notifies
        // the row with the item as payload. A null item compares against 0.
        if (abs(curPos - (item?.curPos ?: 0L)) > 500) {
            if (item != null) {
                item.curPos = curPos
            }
            adapter?.notifyItemChanged(position, item)
        }
    }

    override fun onSeekTo(item: FileExtItem, position: Int) {
        item?.let {
            // Treats position as a percentage of audioLength, a media store duration in
            // milliseconds, and converts it to seconds. For example, 200000 × 50 / 100 = 100000 in
            // Long arithmetic, and /1000.0 gives 100.0.
            val seekTo = (item.audioLength * position / 100 / 1000.0).toFloat()
            audioPlayer.seek(seekTo)
        }
    }

    /**
     * Tapping the playing item stops it. Otherwise any playback here and the activity's library
     * playback are stopped before fileList[position] starts, so only one source plays at a time.
     */
    override fun onPlayClick(item: FileExtItem, position: Int) {
        item?.let {
            if (item.isPlaying) {
                audioPlayer.stop()
            } else {
                if (audioPlayer.isPlaying) {
                    audioPlayer.stop()
                }
                (activity as LbAudioFileSelectActivity).stopFileLibraryPlayback() // 通知外部activity 停止播放
                audioPlayer.play(fileList[position], position)
            }
        }
    }

    /**
     * Filling the Bundle after assigning it still works, since the fragment holds the same Bundle
     * object.
     */
    fun newInstance(audioFileSelectType: LbAudioFileSelectActivity.AudioFileSelectType): LbExternalAudioFragment {
        val args = Bundle()
        val fragment = LbExternalAudioFragment()
        fragment.arguments = args
        args.putSerializable("key.arg", audioFileSelectType)
        return fragment
    }

}
