/*
 * Shows the app's stored audio files in a searchable list where a row can be previewed or picked
 * as the file source. Search text from LbSearchView or callSearch goes to loadFileList, which
 * queries FileExtItemDbUtil on the IO dispatcher and then refills fileItems, the adapter and the
 * empty-state views. Row taps go to the FileSourceListener, while play and seek actions drive one
 * PlaybackController whose start, stop and progress callbacks update the adapter rows. selectType
 * comes from the fragment arguments and must be read before the adapter is built.
 */
package com.obrodex.audiototext.ui.file.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FragmentFileLibraryBinding
import com.obrodex.audiototext.data.enums.EnFileSource
import com.obrodex.audiototext.data.items.FileExtItem
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.ui.adapter.ExternalAudioAdapter
import com.obrodex.audiototext.filesource.callback.FileSourceListener
import com.obrodex.audiototext.filesource.tracking.trackFileLibrarySearch
import com.obrodex.audiototext.filesource.tracking.trackFileLibraryTask
import com.obrodex.audiototext.runc.media.PlaybackController
import com.obrodex.audiototext.ui.base.fragment.LbBaseFragment
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity
import com.obrodex.audiototext.ui.file.activity.LbAudioFileSelectActivity.AudioFileSelectType
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.weight.search.LbSearchView
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs

class LbFileLibraryFragment : LbBaseFragment(),
    LbSearchView.SearchCallback,
    ExternalAudioAdapter.OnAudioItemActionListener,
    PlaybackController.PlaybackListener {

    private var adapter: ExternalAudioAdapter? = null
    /**
     * The adapter gets this same list, so each position passed back by the adapter or playback
     * callbacks indexes into it.
     */
    private val fileItems = arrayListOf<FileExtItem>()
    private lateinit var mBinding: FragmentFileLibraryBinding

    private var fileSourceListener: FileSourceListener? = null
    /**
     * Set only from the arguments in initData and handed to the adapter when it is created.
     */
    var selectType: AudioFileSelectType =
        AudioFileSelectType.AUDIO_CONVERSION
        private set

    /**
     * The controller reports back to this fragment through the PlaybackListener callbacks below.
     */
    private val playbackController = PlaybackController(this)

    fun setFileSourceListener(inter: FileSourceListener) {
        this.fileSourceListener = inter
    }


    private fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        recyclerView.addItemDecoration(
            DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL).apply {
                // mContext!! throws if the fragment has no context at this point.
                ContextCompat.getDrawable(mContext!!, R.drawable.divider_file_manager)
                    ?.let {
                        setDrawable(it)
                    }
            }
        )

        // Zero change duration keeps the frequent per-row progress refreshes from animating.
        recyclerView.itemAnimator?.setChangeDuration(0L)

        adapter = ExternalAudioAdapter(mAppContext, selectType)
        recyclerView.adapter = adapter
        adapter?.setOnItemActionListener(this)
    }

    /**
     * An empty string loads every stored file, and any other text is passed to both the listing
     * and the path filter. Playback is stopped first because the list is replaced and the playing
     * position may no longer refer to the same row.
     */
    private fun loadFileList(dataFromDb: String) {
        stopPlaybackIfPlaying()
        lifecycleScope.launch {
            val listCurDialog = withContext(Dispatchers.IO) {
                    FileExtItemDbUtil.filterFilePath(
                        FileExtItemDbUtil.listAllFiles(
                            dataFromDb
                        ), dataFromDb
                    )
            }

            withContext(Dispatchers.Main) {
                fileItems.clear()
                // A null or empty result leaves fileItems empty, which selects the empty state
                // below.
                if (!listCurDialog.isNullOrEmpty()) {
                    fileItems.addAll(listCurDialog)
                }
                adapter?.setData(fileItems, dataFromDb)
                if (CollectionUtil.isEmpty(fileItems)) {
                    mBinding.layoutRecyclerViewEmpty.setVisibility(View.VISIBLE)
                    mBinding.recyclerView.setVisibility(View.GONE)

                    // With no query, the empty state reads as "no history yet"; with a query, it
                    // reads as "no matching file".
                    if (TextUtils.isEmpty(dataFromDb)) {
                        mBinding.imgNoFile.setImageResource(R.drawable.ic_file_list_empty)
                        mBinding.tvRecyclerViewEmpty.setText(R.string.no_history_yet_start_experience)
                    } else {
                        mBinding.imgNoFile.setImageResource(R.drawable.ic_file_search_empty)
                        mBinding.tvRecyclerViewEmpty.setText(R.string.no_available_file)
                    }
                } else {
                    mBinding.layoutRecyclerViewEmpty.setVisibility(View.GONE)
                    mBinding.recyclerView.setVisibility(View.VISIBLE)
                }
            }
        }
    }

    override fun onSearchFocused() {
        trackFileLibrarySearch()
    }

    override fun onSearch(str: String) {
        loadFileList(str)
    }

    /**
     * Clearing does not reload, so the list keeps its last filtered contents until another search
     * runs.
     */
    override fun onSearchCleared() {
    }

    override fun onAutoSearch(dataFromDb: String) {
    }

    /**
     * Reads mBinding, so this throws if it is called before onCreateView.
     */
    fun getCurrentSearchCondition(): String {
        return mBinding.searchView.searchCondition
    }

    override fun getName(): String {
        return "FileLibraryFragment"
    }

    /**
     * Not in a companion, so it needs an existing instance. The argument written under "key.arg"
     * is what initData later reads back.
     */
    fun newInstance(audioFileSelectType: AudioFileSelectType): LbFileLibraryFragment {
        val bundle = Bundle()
        val fileManagerFragment = LbFileLibraryFragment()
        fileManagerFragment.setArguments(bundle)
        bundle.putSerializable("key.arg", audioFileSelectType)
        return fileManagerFragment
    }

    override fun initData() {
        super.initData()
        // requireArguments throws when no arguments were set, and the cast fails if the key is
        // missing.
        selectType = requireArguments().getSerializable("key.arg") as AudioFileSelectType
    }

    override fun initView() {
        super.initView()
        setupRecyclerView(mBinding.recyclerView)
        mBinding.searchView.setCallback(this)
    }

    fun stopPlaybackIfPlaying() {
        if (playbackController.isPlaying) {
            playbackController.stop()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // First load uses an empty condition, so all files are listed.
        loadFileList("")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FragmentFileLibraryBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onItemClick(position: Int) {
        // Taps that come too soon after the previous one are dropped.
        if (ClickUtils.isFastClick()) {
            return
        }

        trackFileLibraryTask()
        val inMusicItem: FileExtItem = fileItems.get(position)
        val strPath = inMusicItem.filePath
        // A row without a path shows a toast, and the listener is not called.
        if (TextUtils.isEmpty(strPath)) {
            CustomToast.showLongRes(mContext, R.string.error_audio_select_again)
            return
        }
        fileSourceListener?.onFileSourceSelected(EnFileSource.APP_FILE, strPath, position)
    }

    /**
     * Tapping the playing row stops it. Any other row stops the current preview first. The cast
     * requires the host to be LbAudioFileSelectActivity.
     */
    override fun onPlayClick(item: FileExtItem, position: Int) {
        item ?: return
        if (item.isPlaying) {
            playbackController.stop()
        } else {
            if (playbackController.isPlaying) {
                playbackController.stop()
            }
            // Let the host activity stop any other playback before this item starts
            (activity as LbAudioFileSelectActivity).stopExternalPlayback()
            playbackController.play(item, position)
        }
    }

    override fun onFilePlayStart(item: FileExtItem?, position: Int) {
        // The row's playing flag follows the controller's callbacks rather than the tap itself.
        adapter?.setPlaying(position, true)
    }

    override fun onFilePlayStop(item: FileExtItem?, position: Int) {
        adapter?.setPlaying(position, false)
    }

    override fun onFilePlayProcess(item: FileExtItem?, curPos: Long, position: Int) {
        // Only refresh the row when the position moved by more than 500
        if (abs(curPos - (item?.curPos ?: 0L)) > 500) {
            item?.curPos = curPos
            adapter?.notifyItemChanged(position, item)
        }
    }

    override fun onSeekTo(item: FileExtItem, position: Int) {
        item ?: return
        // position is a percentage of the audio length; the result is in seconds
        val seekSecond = item.audioLength * position / 100 / 1000.0
        playbackController.seek(seekSecond.toFloat())
    }

    /**
     * Puts the text into the search view so the box matches the list, then loads with that same
     * condition.
     */
    fun callSearch(dataFromDb: String) {
        lifecycleScope.launch {
            mBinding.searchView.setText(dataFromDb)
            loadFileList(dataFromDb)
        }
    }

}
