/*
 * Loads JPEG, PNG and HEIC images from MediaStore on the IO scheduler, then on the main thread
 * fills the grid with every image and the spinner with the album labels found. Choosing a spinner
 * entry narrows the grid using the full list kept in fileItems. Clicking an image registers an
 * ImageSelectUseCase on UseCaseBus and posts an event that opens LbImageCropActivity. Closing also
 * goes out as an EventBus event, either from the back button or when an ImageAlbumFinishUseCase is
 * removed from the bus.
 */
package com.obrodex.audiototext.ui.main.activity

import android.content.Context
import android.database.Cursor
import android.provider.MediaStore
import android.view.View
import android.widget.AdapterView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.obrodex.audiototext.data.AlbumImageBean
import com.obrodex.audiototext.data.AlbumImageItem
import com.obrodex.audiototext.data.enums.MimeType
import com.obrodex.audiototext.data.usecase.ImageAlbumFinishUseCase
import com.obrodex.audiototext.data.usecase.ImageSelectUseCase
import com.obrodex.audiototext.function.shence.trackHdEventButtonClick
import com.obrodex.audiototext.core.UseCaseBus
import com.obrodex.audiototext.eventbus.EventBus
import com.obrodex.audiototext.eventbus2.SimpleEvent as FinishActivityEvent
import com.obrodex.audiototext.eventbus2.StartActivityEvent
import com.obrodex.audiototext.ui.base.viewmodel.LbBaseViewModel
import com.obrodex.audiototext.ui.adapter2.AlbumImageAdapter
import com.obrodex.audiototext.ui.adapter2.SpinnerStringAdapter
import com.lordatia.audiototext.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject

class LbImageAlbumViewModel @Inject constructor(
    private val context: Context,
    private val eventBus: EventBus
) : LbBaseViewModel() {

    val imageAdapter = AlbumImageAdapter()

    val spinnerAdapter = SpinnerStringAdapter()
    var spinnerListener: AdapterView.OnItemSelectedListener
        private set

    /**
     * Full unfiltered result of the last load; it stays empty until the query returns, so a filter
     * applied before then shows nothing.
     */
    private var fileItems: List<AlbumImageItem> = ArrayList()

    private val transientDataProvider = UseCaseBus.getInstance()

    init {
        spinnerListener = createSpinnerListener()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        val d = getImages()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The album set is copied into a list for the spinner, and because HashSet has no
                // defined order, the album order in the spinner is not fixed.
                val hashset = ArrayList<String>()
                fileItems = it.list
                for (s in it.albumHashSet) {
                    hashset.add(s)
                }
                imageAdapter.replaceItems(it.list)
                spinnerAdapter.setItems(hashset)
            }
        addSubscription(d)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun events() {
        imageAdapter.setOnItemClickListener {
            trackHdEventButtonClick(context,
                R.string.statistic_image_to_audio,
                R.string.statistic_select_image
            )
            // The clicked item is registered before the start event is posted, so it is already on
            // the bus when the crop screen is opened.
            UseCaseBus.getInstance().register(ImageSelectUseCase(it))
            // This view model is the source, and the activity listens for events keyed by this
            // class and calls startActivity.
            eventBus.postStartActivity(StartActivityEvent(this).apply { setStartActivityClazz(LbImageCropActivity::class.java) })
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun useCaseObservable() {
        // Removal of an ImageAlbumFinishUseCase, not its registration, is the signal that closes
        // this screen.
        val d = transientDataProvider.observeRemoved(ImageAlbumFinishUseCase::class.java)
            .subscribe { finishActivity() }
        addSubscription(d)
    }

    private fun getImages(): Observable<AlbumImageBean> {
        val projection = arrayOf(
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME, // 获取图片文件夹名称
            MediaStore.Images.Media.DATA // 获取图片路径
        )
        // Emits exactly one AlbumImageBean and never calls onComplete, so the stream stays open
        // after the data arrives.
        return Observable.create<AlbumImageBean> {
            // imageItems keeps one entry per kept row, while hashSet keeps each album label once
            // however many images share it.
            val imageItems = ArrayList<AlbumImageItem>()
            val hashSet = HashSet<String>()
            // 获取内容提供者
            val contentResolver = context.contentResolver
            // 获取内容
            val cursor: Cursor? = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                arrayOf(MimeType.JPEG.mimeTypeName, MimeType.PNG.mimeTypeName, MimeType.HEIC.mimeTypeName), null
            )

            // A null cursor leaves both collections empty, so an empty bean is still emitted.
            cursor?.let {
                while (it.moveToNext()) {
                    val file = it.getString(
                        it.getColumnIndex(projection[0])
                    )
                    val path = it.getString(
                        it.getColumnIndex(projection[1])
                    )
                    // Rows whose path is null or whose file no longer exists on disk are skipped,
                    // so stale MediaStore entries never reach the grid.
                    if (path != null && File(path).exists()) {
                        // Three known bucket names map to fixed display labels, any other bucket
                        // name is used unchanged, and a null bucket drops the row. For example, a
                        // bucket named Camera is stored under its fixed label, while one named
                        // Downloads is stored as Downloads.
                        when (file) {
                            null -> {
                            }
                            "Screenshots" -> {
                                imageItems.add(AlbumImageItem("截屏", path))
                                hashSet.add("截屏")
                            }
                            "Camera" -> {
                                imageItems.add(AlbumImageItem("相机", path))
                                hashSet.add("相机")
                            }
                            "WeiXin" -> {
                                imageItems.add(AlbumImageItem("微信", path))
                                hashSet.add("微信")
                            }
                            else -> {
                                imageItems.add(AlbumImageItem(file, path))
                                hashSet.add(file)
                            }
                        }
                    }

                }
            }
            cursor?.close()
            it.onNext(AlbumImageBean(imageItems, hashSet))
        }
    }

    private fun createSpinnerListener(): AdapterView.OnItemSelectedListener {
        spinnerListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                filterByTitle(spinnerAdapter.getItem(position))
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        return spinnerListener
    }

    /**
     * Linear scan of fileItems with exact string equality; a label that matches no images gives
     * the grid an empty list.
     */
    private fun filterByTitle(title: String) {
        val images = ArrayList<AlbumImageItem>()
        for (item in fileItems) {
            if (item.fileName == title) {
                images.add(item)
            }
        }
        imageAdapter.replaceItems(images)
    }

    fun finishActivity() {
        // Goes out through EventBus to the activity's finish subscription, which is keyed by this
        // class.
        eventBus.postFinishActivity(FinishActivityEvent(this).apply { asSimpleEvent() })
    }
}
