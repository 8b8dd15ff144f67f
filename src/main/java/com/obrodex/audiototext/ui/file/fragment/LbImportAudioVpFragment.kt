/*
 * Shows scanned audio files as a vertical list and turns the adapter's row callbacks into toasts,
 * coded events and player seeks on the host activity. The host activity fills the list with
 * refreshList, reads it back with getAudioList and clears scan state with resetAudioItems. The
 * adapter, built once with this fragment as its listener, holds the items. The binding from
 * onCreateView must exist before initView attaches the adapter, and events 1101 and 1102 refresh
 * rows while the bus is registered.
 */
package com.obrodex.audiototext.ui.file.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.FragmentImportAudioBinding
import com.obrodex.audiototext.runc.channel.GoogleBuildCheck
import com.obrodex.audiototext.runc.event.model.CodedEvent
import com.obrodex.audiototext.runc.file.scan.FileInfo as ScanFileBean
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.ui.base.fragment.LbBaseFragment
import com.obrodex.audiototext.ui.file.activity.LbGoogleImportAudioActivity
import com.obrodex.audiototext.ui.file.activity.LbImportAudioActivity
import com.obrodex.audiototext.ext.view.ActivityHelper
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.file.util.getDurationMs
import com.obrodex.audiototext.ui.adapter.ImportAudioAdapter
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import java.io.File

class LbImportAudioVpFragment : LbBaseFragment(), ImportAudioAdapter.AudioActionListener {

    private var binding: FragmentImportAudioBinding? = null
    /**
     * Built once per fragment instance, so the data it holds outlives any view re-creation.
     */
    private val adapter: ImportAudioAdapter = ImportAudioAdapter(this)

    override fun getName(): String {
        return "ImportAudioVpFragment"
    }

    private fun initRecyclerView(view: RecyclerView) {
        view.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        view.adapter = adapter
    }

    override fun onItemClick(bean: ScanFileBean, index: Int) {
        val file = File(bean.getPath())
        // A negative result is treated as an unreadable duration and rejected by the check below.
        val durationMs = file.getDurationMs()
        // files without a readable duration or without content cannot be imported
        if (durationMs >= 0L && file.length() != 0L) {
            // Clips under one second get their own message, so 800 ms shows the too-short toast,
            // while -1 or an empty file shows the general failure toast.
            if (durationMs < 1000) {
                CustomToast.instanceFor(mContext).showShortRes(R.string.error_audio_too_shot_import_fail)
                return
            }

            postSolneRoEvent(CodedEvent(1104, bean, ScanFileBean::class.java))
        } else {
            CustomToast.instanceFor(mContext).showShortRes(R.string.error_audio_import_fail)
        }
    }
    override fun onSeek(bean: ScanFileBean, index: Int, percent: Int) {
        val activity = activity
        if (activity != null && ActivityHelper.isActivityAlive(activity)) {
            // Scales the item's checksum by the slider percent, multiplying before dividing so
            // integer division keeps precision, e.g. 60000 at 25 gives 15000.
            val seekPosition = bean.checksum * percent / 100
            // The build flavour decides which host activity type the fragment is cast to and which
            // seek method it calls.
            if (GoogleBuildCheck.isGoogleBuild()) {
                (activity as LbGoogleImportAudioActivity).seekPlayer(seekPosition)
            }else{
                (activity as LbImportAudioActivity).seekTo(seekPosition)
            }
            trackTask(activity, R.string.statistic_import_audio_seek)
        }
    }

    override fun onPlayToggle(bean: ScanFileBean, index: Int) {
        activity?.let {
            trackTask(it, R.string.statistic_import_audio_play_btn)
        }
        postSolneRoEvent(CodedEvent(1100, bean, ScanFileBean::class.java))
    }

    /**
     * The adapter is updated even when binding is still null; only the empty/list visibility swap
     * is skipped in that case.
     */
    fun refreshList(fileInfoList: List<ScanFileBean>, selectedPath: String?) {
        adapter.setData(fileInfoList, selectedPath)
        if (CollectionUtil.isEmpty(fileInfoList)) {
            binding?.emptyLayout?.setVisibility(View.VISIBLE)
            binding?.recyclerView?.setVisibility(View.GONE)
        } else {
            binding?.emptyLayout?.setVisibility(View.GONE)
            binding?.recyclerView?.setVisibility(View.VISIBLE)
        }
    }
    fun getAudioList(): ArrayList<ScanFileBean> {
        return adapter.getItems()
    }

    /**
     * The non-null assertion requires onCreateView to have set binding before this runs.
     */
    override fun initView() {
        super.initView()
        val recyclerView = binding!!.recyclerView
        initRecyclerView(recyclerView)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Paired with unregisterEventBus in onDestroy so onXEventRecv only receives while the
        // fragment exists.
        registerEventBus()
    }

    override fun onDestroy() {
        unregisterEventBus()
        super.onDestroy()
    }

    override fun onXEventRecv(event: CodedEvent<*>) {
        super.onXEventRecv(event)
        when(event.eventCode) {
            1101 -> {
                adapter.notifyDataSetChanged()

            }
            1102 -> {
                // Only event 1102 carries a file item, which the adapter uses to update that one
                // row; 1101 redraws every row.
                adapter.updateItem(event.data as ScanFileBean)
            }
        }
    }
    fun resetAudioItems() {
        // Clears the scan flag and time on every held item, then redraws the whole list once.
        for (i in adapter.getItems().indices) {
            adapter.getItems()[i].isScanned = false
            adapter.getItems()[i].scanTime = 0L
        }
        adapter.notifyDataSetChanged()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentImportAudioBinding.inflate(inflater)
        return binding!!.root
    }
}
