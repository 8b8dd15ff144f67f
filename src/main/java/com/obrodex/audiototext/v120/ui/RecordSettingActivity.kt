/*
 * Shows a two-column grid of MP3 output choices (bit rate, channel mode, sample rate), starting
 * from the Mp3OutputConfig in the launching intent's "data" extra, or a default. The bit and
 * channel adapters start from that config. Picking either one sends the current bit and channel
 * pair to the sample adapter. On back, if all three sections have a selection, a new config is
 * returned as RESULT_OK under the same "data" key.
 */
package com.obrodex.audiototext.v120.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.fenvalix.adapter.AdapterHost
import com.obrodex.audiototext.binding.RecordListBinding
import com.obrodex.audiototext.ext.view.ViewHelper
import com.obrodex.audiototext.function.mp3.BitRate
import com.obrodex.audiototext.function.mp3.Mp3OutputConfig
import com.obrodex.audiototext.ui.base.activity.LbBaseNetActivity
import com.obrodex.audiototext.v120.ScreenUtil
import com.obrodex.audiototext.v120.adapter.ConfigItemBitAdapter
import com.obrodex.audiototext.v120.adapter.ConfigItemChannelAdapter
import com.obrodex.audiototext.v120.adapter.ConfigItemSampleAdapter
import com.obrodex.audiototext.v120.adapter.ConfigTitleAdapter
import com.naman14.androidlame.LameBuilder
import com.lordatia.audiototext.R

class RecordSettingActivity : LbBaseNetActivity() {

    /**
     * Lazy, so the intent is read on first use rather than at construction. A missing extra, or
     * one of another type, falls back to the default config.
     */
    private val config: Mp3OutputConfig by lazy {
        (intent?.getSerializableExtra("data") as? Mp3OutputConfig) ?: Mp3OutputConfig.createDefault()
    }

    private lateinit var mBinding: RecordListBinding

    private val mBitTitleAdapter = ConfigTitleAdapter("音质")
    /**
     * Lazy because it reads config, which needs the intent; the channel adapter below is lazy for
     * the same reason.
     */
    private val mBitAdapter by lazy { ConfigItemBitAdapter(config.bit) }
    private val mChannelTitleAdapter = ConfigTitleAdapter("声道")
    private val mChannelAdapter by lazy { ConfigItemChannelAdapter(config.mode) }
    private val mSampleTitleAdapter = ConfigTitleAdapter("采样率")
    /**
     * Created without a value; it first gets bit, channel and sample rate at the end of onCreate.
     */
    private val mSampleAdapter = ConfigItemSampleAdapter()


    override fun onBackPressed() {
        val bit = mBitAdapter.currentSelectData
        val sample = mSampleAdapter.currentSelectData
        val channel = mChannelAdapter.currentSelectData
        // If any section has no selection, this method sets no result and only goes back.
        if (bit != null && sample != null && channel != null) {
            val newConfig = Mp3OutputConfig(channel, bit, sample)
            setResult(Activity.RESULT_OK, Intent().also {
                it.putExtra("data", newConfig)
            })
        }
        // Called after setResult so the result is already set when the activity finishes.
        super.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_record_setting)

        //初始化标题栏
        mBinding.titleLayout.titleBarText.text = "录音机"
        // The title bar back button takes the same path as system back, so it returns the same
        // result.
        ViewHelper.setOnDebouncedClickListener(mBinding.titleLayout.btnTitleBarBack) { onBackPressed() }

        // The clicked mode and the current bit rate are sent to the sample adapter, with no sample
        // rate. If no bit rate is selected, the sample section is not updated.
        mChannelAdapter.setOnModuleItemClickListener { data: LameBuilder.Mode, position: Int, _: Int ->
            mChannelAdapter.setCheckPosition(position)
            val bit: BitRate? = mBitAdapter.currentSelectData
            if (bit != null) {
                mSampleAdapter.updateBitAndChannel(bit, data)
            }
        }
        mBitAdapter.setOnModuleItemClickListener { data: BitRate, position: Int, _: Int ->
            mBitAdapter.setCheckPosition(position)
            val channel: LameBuilder.Mode? = mChannelAdapter.currentSelectData
            if (channel != null) {
                mSampleAdapter.updateBitAndChannel(data, channel)
            }
        }
        mBinding.recyclerView.layoutManager = GridLayoutManager(this, 2)
        // The order given here is the order of the sections in the grid, each title before its
        // items.
        mBinding.recyclerView.adapter = AdapterHost(
            mBitTitleAdapter,
            mBitAdapter,
            mChannelTitleAdapter,
            mChannelAdapter,
            mSampleTitleAdapter,
            mSampleAdapter
        )
        // The 10 dp and 16 dp values are converted to pixels once and shared by the three
        // decorations, one for each option adapter.
        val top = ScreenUtil.dp2px(10f)
        val left = ScreenUtil.dp2px(16f)
        mBinding.recyclerView.addItemDecoration(
            Item2Decoration(
                mBitAdapter,
                top,
                left
            )
        )
        mBinding.recyclerView.addItemDecoration(
            Item2Decoration(
                mChannelAdapter,
                top,
                left
            )
        )
        mBinding.recyclerView.addItemDecoration(
            Item2Decoration(
                mSampleAdapter,
                top,
                left
            )
        )
        // This is the first fill of the sample section. Unlike the click handlers, it also passes
        // config.sample. It runs only when both bit and channel have a selection.
        val bit: BitRate? = mBitAdapter.currentSelectData
        if (bit != null) {
            val channel: LameBuilder.Mode? = mChannelAdapter.currentSelectData
            if (channel != null) {
                mSampleAdapter.updateBitAndChannel(bit, channel, config.sample)
            }
        }
    }
}
