/*
 * Previews a local video with ExoPlayer and hands its path back to the caller when the user taps
 * the next-step button. The path comes in through the intent. The player is built and prepared,
 * then attached to the view and the state listener, and then the seek bar is wired. The
 * elapsed-time label and the seek bar are refreshed by ProgressUpdater, a Runnable on the shared
 * handler that reposts itself every second while playing. PlayerEventListener starts it when the
 * player is ready and cancels it when playback ends. isTrackingTouch is shared by the seek bar
 * callbacks and the updater, so a drag in progress is not overwritten.
 */
package com.lordatia.audiototext.ui.videoselector

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.SeekBar
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.upstream.BandwidthMeter
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.obrodex.audiototext.binding.VideoPreviewBinding
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.ui.base.activity.LbBaseActivity
import com.obrodex.audiototext.util.time.TimeUtils
import kotlin.math.ceil

class VideoPreviewActivity : LbBaseActivity() {
    private var videoPath: String? = null
    private var dataSourceFactory: DataSource.Factory? = null
    private var player: SimpleExoPlayer? = null
    /**
     * Created with the looper of the thread that constructs the activity; the play button, the
     * listener and the updater all post to it.
     */
    private val handler = Handler()
    /**
     * A single instance is kept so that removeCallbacks in the listener can cancel exactly the
     * runnable that was posted.
     */
    private val progressUpdater = ProgressUpdater(this)
    /**
     * Set between onStartTrackingTouch and onStopTrackingTouch; while it is true, the updater
     * leaves the time label and the seek bar alone.
     */
    private var isTrackingTouch: Boolean = false

    private lateinit var binding: VideoPreviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoPreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.titleBarText.text = "视频"

        initData()
        initView()
    }

    override fun initData() {
        // initPlayer parses this value as the media Uri, and the next-step button returns it
        // unchanged.
        videoPath = intent.getStringExtra("key.data")
    }

    override fun initView() {
        initClickListeners()
        // Must run before bindPlayer, which hands the player field to the view and then reads it
        // back through the view.
        initPlayer()
        bindPlayer()
        setupSeekBar()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.exoPlayerView.player?.release()
    }

    override fun onPause() {
        super.onPause()
        // Stops playback when the activity leaves the foreground without releasing the player, so
        // it can resume from the same position.
        binding.exoPlayerView.player.playWhenReady = false
    }

    private fun initClickListeners() {
        binding.btnTitleBarBack.setOnClickListener {
            onBackPressed()
        }
        binding.btnNextStep.setOnClickListener {
            trackEventClick(
                "视频转文字首页",
                "下一步"
            )

            val intent = Intent()
            intent.putExtra("videoPath", videoPath)
            // Returns the path the activity was started with, under the "videoPath" key.
            this.setResult(Activity.RESULT_OK, intent)
            finish()
        }
        binding.btnPlay.setOnClickListener {
            // Compares the formatted labels: the updater rounds up and caps at the duration, so
            // matching text means playback reached the end, and the player rewinds before playing
            // again.
            if (binding.tvPlayDuration.text.toString() == binding.tvPlayTime.text.toString()) {
                binding.exoPlayerView.player.seekTo(0)
            }
            binding.exoPlayerView.player.playWhenReady = true
            binding.btnPlay.visibility = View.GONE
            // Starts the label refresh loop after one second; the listener may also post it
            // immediately once the player is ready.
            handler.postDelayed(progressUpdater, 1000)
        }
    }

    private fun initPlayer() {
        // 1. Create a default TrackSelector
        val bandwidthMeter: BandwidthMeter = DefaultBandwidthMeter()
        val videoTrackSelectionFactory: TrackSelection.Factory =
            AdaptiveTrackSelection.Factory(bandwidthMeter)
        val trackSelector: TrackSelector = DefaultTrackSelector(videoTrackSelectionFactory)

        // 2. Create the player
        player = ExoPlayerFactory.newSimpleInstance(this, trackSelector)
        // Produces DataSource instances through which media data is loaded.
        dataSourceFactory =
            DefaultDataSourceFactory(this, Util.getUserAgent(this, "loader"))
        // This is the MediaSource representing the media to be played.
        val sourceFactory = ExtractorMediaSource.Factory(dataSourceFactory!!)
        val videoSource: MediaSource =
            sourceFactory.createMediaSource(Uri.parse(videoPath))
        // Prepare the player with the source.
        player?.prepare(videoSource)
    }

    private fun bindPlayer() {
        binding.exoPlayerView.player = player
        binding.tvPlayTime.text = TimeUtils.formatDuration(0)
        binding.exoPlayerView.player.addListener(
            PlayerEventListener(
                binding.exoPlayerView.player,
                this
            )
        )
    }

    private fun updatePlayButton(playWhenReady: Boolean) {
        if (playWhenReady) {
            binding.btnPlay.visibility = View.GONE
        } else {
            binding.btnPlay.visibility = View.VISIBLE
        }
    }

    private fun setupSeekBar() {
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (isTrackingTouch) {
                    // Progress is a percentage from 0 to 100; for example, 25 on an 80000 ms video
                    // shows 20000 ms while dragging, without seeking yet.
                    val destPosition = (seekBar?.progress?.toLong() ?: 0) * binding.exoPlayerView.player.duration / 100
                    binding.tvPlayTime.text = TimeUtils.formatDuration(destPosition)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTrackingTouch = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTrackingTouch = false
                val progress = seekBar?.progress ?: 0
                // The player seeks only when the finger lifts, using the same
                // percentage-to-milliseconds conversion as during the drag.
                binding.exoPlayerView.player.seekTo(progress * binding.exoPlayerView.player.duration / 100)
                updatePlayButton(binding.exoPlayerView.player.playWhenReady)
            }
        })
    }

    private class PlayerEventListener internal constructor(
        private val player: Player,
        private val activity: VideoPreviewActivity
    ) : Player.EventListener {
        override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}
        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
        }

        override fun onLoadingChanged(isLoading: Boolean) {}
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Duration is known once the player is ready, so the duration label is written here
            // and the updater is posted with no delay.
            if (playbackState == Player.STATE_READY) {
                activity.binding.tvPlayDuration.text = TimeUtils.formatDuration(player.duration)
                activity.handler.postDelayed(activity.progressUpdater, 0)
                activity.updatePlayButton(playWhenReady)
            } else if (playbackState == Player.STATE_ENDED) {
                activity.handler.removeCallbacks(activity.progressUpdater)
                activity.binding.btnPlay.visibility = View.VISIBLE
            }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        override fun onPlayerError(error: ExoPlaybackException) {}
        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}
        override fun onSeekProcessed() {}
    }

    private class ProgressUpdater internal constructor(private val activity: VideoPreviewActivity) :
        Runnable {
        override fun run() {
            val player = activity.binding.exoPlayerView.player

            if (!activity.isTrackingTouch) {
                // Round the position up to whole seconds, capped at the duration
                val roundedUp =
                    ceil((player.currentPosition.toFloat() / 1000).toDouble())
                        .toFloat() * 1000

                // Caps the rounded value at the duration, for example 2000 becomes 1950 for a 1950
                // ms clip, so the label ends exactly on the duration text.
                val position = roundedUp.toLong().let { if (it > player.duration) player.duration else it }
                activity.binding.tvPlayTime.text = TimeUtils.formatDuration(position)

                // Integer percentage of the duration; for example, 30000 of 120000 ms gives 25.
                val progress = player.currentPosition * 100 / player.duration
                activity.binding.seekBar.progress = progress.toInt()
            }
            // Reposts only while actually playing, so the loop stops on pause or buffering until
            // the listener posts it again on the next ready state.
            if (player.playbackState == Player.STATE_READY && player.playWhenReady) {
                activity.handler.postDelayed(this, 1000)
            }
        }

    }

}
