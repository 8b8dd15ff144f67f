/*
 * Shows device images in a three-column grid with an album spinner, taking its adapters, spinner
 * listener and back action from LbImageAlbumViewModel. Navigation flows back through EventBus: the
 * view model posts start and finish events keyed by its own class, and registerViewEvents turns
 * them into activity calls. The ON_CREATE handlers read binding, so they need onCreate to have
 * inflated it first.
 */
package com.obrodex.audiototext.ui.main.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.obrodex.audiototext.binding.ActivityImageAlbumBinding
import com.obrodex.audiototext.eventbus.EventBus
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint
class LbImageAlbumActivity : Hilt_LbImageAlbumActivity() {

    private lateinit var binding: ActivityImageAlbumBinding

    private val viewModel: LbImageAlbumViewModel by viewModels()

    @Inject
    lateinit var eventBus: EventBus

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initSpinner() {
        binding.spinner.adapter = viewModel.spinnerAdapter
        binding.spinner.onItemSelectedListener = viewModel.spinnerListener
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun recyclerCreate() {
        // Three columns, vertical scrolling, not reversed.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        binding.recyclerView.adapter = viewModel.imageAdapter
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun clickEvent() {
        binding.tvBack.setOnClickListener {
            viewModel.finishActivity()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityImageAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.setViewCallbackEmitter(getViewCallbackEmitter())
    }

    override fun registerViewEvents(): CompositeDisposable {
        // Both subscriptions are collected here so the caller can dispose of them together.
        val c = CompositeDisposable()
        // Filtered by the view model class, so only events posted by LbImageAlbumViewModel open
        // screens here, such as the crop screen after an image is clicked.
        c.add(eventBus.observeStartActivity(LbImageAlbumViewModel::class.java).subscribe {
            startActivity(it)
        })
        c.add(eventBus.observeFinishActivity(LbImageAlbumViewModel::class.java).subscribe {
            finishActivity(it)
        })
        return c
    }

}
