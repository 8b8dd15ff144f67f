/*
 * Runs the audio file merge search screen as a thin view over LbAudioFileMergeSearchViewModel. On
 * create it inflates the binding and hands the view model an emitter. It then wires the search
 * box, cancel button and result list to listeners and an adapter that the view model owns.
 * Observers of the view model's LiveData switch between the result list and an empty-state layer.
 * Finish and start requests arrive through the injected EventBus and are collected into one
 * CompositeDisposable.
 */
package com.obrodex.audiototext.ui.record.activity.audioFileMerge

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrodex.audiototext.binding.ActivityFileMergeSearchBinding
import com.obrodex.audiototext.eventbus.EventBus
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

// 音频文件合并界面页-搜索界面页
@AndroidEntryPoint
class LbAudioFileMergeSearchActivity :
    Hilt_LbAudioFileMergeSearchActivity() {
    private val viewModel: LbAudioFileMergeSearchViewModel by viewModels()
    private lateinit var binding: ActivityFileMergeSearchBinding

    @Inject
    lateinit var viewEventBusProvider: EventBus

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public fun liveDataObservable() {
        // LiveData delivers values only while this activity is at least started, so these
        // observers run after onCreate has assigned binding. The message value is a string
        // resource id: two known ids show the empty layer with that text, and any other id shows
        // the list.
        viewModel.message.observe(this, Observer { message ->
            when (message) {
                // 没有历史搜索记录 - 开始体验
                R.string.no_history_yet_start_experience -> {
                    // 列表 gone
                    binding.recyclerView.visibility = View.GONE
                    // 空状态图层 view vis
                    binding.layerEmpty.visibility = View.VISIBLE
                    // textView 设置文案
                    binding.tvEmpty.text = getString(R.string.no_history_yet_start_experience)
                }
                // 搜索查无内容
                R.string.search_view_not_find -> {
                    binding.recyclerView.visibility = View.GONE
                    binding.layerEmpty.visibility = View.VISIBLE
                    binding.tvEmpty.text = getString(R.string.search_view_not_find)
                }
                else -> {
                    // 搜索列表 vis，空状态页 gone
                    binding.recyclerView.visibility = View.VISIBLE
                    binding.layerEmpty.visibility = View.GONE
                }
            }
        })
        // Despite its name, listVisibility carries a string resource id for the empty-state text.
        viewModel.listVisibility.observe(this, Observer {
            binding.tvEmpty.setText(it)
        })

        // searchTitle carries a drawable resource id for the empty-state image.
        viewModel.searchTitle.observe(this, Observer { id ->
            binding.imgNoFile.setImageResource(id)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned here, because setContentView and initView both read it.
        binding = ActivityFileMergeSearchBinding.inflate(layoutInflater)
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
        setContentView(binding.root)
        initView()
    }

    override fun initView() {
        super.initView()
        // Typed queries go straight to the view model's listener.
        binding.svSearch.setCallback(viewModel.searchListener)
        binding.svSearch.requestInputFocus()
        binding.tvCancel.setOnClickListener(viewModel.backClickListener)
        binding.recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = viewModel.adapter
    }

    override fun registerViewEvents(): CompositeDisposable {
        val res = CompositeDisposable()
        // Only requests keyed by LbAudioFileMergeSearchViewModel's class are subscribed to here.
        res.add(viewEventBusProvider.observeFinishActivity(
            LbAudioFileMergeSearchViewModel::class.java
        ).subscribe(Consumer { finishActivity(it) }))

        res.add(viewEventBusProvider.observeStartActivity(
            LbAudioFileMergeSearchViewModel::class.java
        ).subscribe(Consumer { startActivity(it) }))
        // Disposing this container cancels both subscriptions.
        return res
    }


}
