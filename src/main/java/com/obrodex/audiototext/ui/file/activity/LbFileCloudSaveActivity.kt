/*
 * Shows the user's cloud-stored files in a paged list with keyword search, pull-to-refresh,
 * swipe-to-delete and per-item download. onCreate inflates the binding and runs initData, initView
 * and initRequest, and setupRecyclerView makes the first page request. Results from the plain list
 * request or the search request go through a page callback into applyListData, which replaces the
 * items on a refresh and appends them otherwise. Listing and search keep separate page counters
 * but share the hasMore and isLoadingMore flags, which resetPaging restores before each new search
 * or refresh. A delete goes from the swipe menu through a confirm dialog and the pending bean to
 * the delete request, then drops the item from the adapter and the local database.
 */
package com.obrodex.audiototext.ui.file.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.obrodex.audiototext.binding.ActivityFileCloudSaveBinding
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.db.utils.FileExtItemDbUtil
import com.obrodex.audiototext.ui.adapter.CloudFileAdapter
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.function.shence.trackTask
import com.obrodex.audiototext.network.beans.cloud.CloudListDataBean
import com.obrodex.audiototext.network.beans.cloud.CloudListResult
import com.obrodex.audiototext.error.MessageException
import com.obrodex.audiototext.network.request.cloud.CloudFileListRequest
import com.obrodex.audiototext.network.request.cloud.CloudSearchRequest
import com.obrodex.audiototext.cloud.file.delete.CloudFileDeleteRequest
import com.obrodex.audiototext.cloud.file.download.CloudFileDownloader
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.ClickUtils
import com.obrodex.audiototext.util.DensityUtil
import com.obrodex.audiototext.util.CollectionUtils.CollectionUtil
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.search.LbSearchView
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

import javax.inject.Inject

/**
 * Receives item actions from CloudFileAdapter through onItemAction and query events from
 * LbSearchView through the search callbacks; the three injected request services are the only
 * sources of list, search and delete results.
 */
class LbFileCloudSaveActivity : Hilt_LbFileCloudSaveActivity(),
    CloudFileAdapter.CloudItemListener, LbSearchView.SearchCallback {
    @Inject
    lateinit var mCloudFileListService: CloudFileListRequest
    @Inject
    lateinit var mCloudSearchListService: CloudSearchRequest
    @Inject
    lateinit var mCloudFileDeleteService: CloudFileDeleteRequest
    /**
     * Assigned in initData, so onItemAction must not run before initData.
     */
    private lateinit var permissionCheckModel: LbPermissionCheckModel
    private lateinit var binding: ActivityFileCloudSaveBinding
    /**
     * Created in setupRecyclerView; every other call uses a safe call, so adapter work is skipped
     * until then.
     */
    private var saveAdapter: CloudFileAdapter? = null
    private var downloadHelper: CloudFileDownloader? = null
    /**
     * Holds the swiped item between showing the dialog and confirming it, because the dialog
     * callback gets no item of its own.
     */
    private var pendingDeleteBean: CloudListDataBean? = null
    /**
     * Next listing page to request; it starts at 1 and rises only after a page arrives.
     */
    private var listPage = 1
    /**
     * Next search page, counted apart from listPage so that listing and search do not move each
     * other's position.
     */
    private var searchPage = 1
    /**
     * Cleared once a short page arrives; loadMore does nothing while it is false.
     */
    private var hasMore = true
    /**
     * Set by loadMore and cleared on success or error, so two scroll-end events cannot request the
     * same page twice.
     */
    private var isLoadingMore = false
    /**
     * Read from the "key.data" extra in initData and passed unchanged to every download.
     */
    private var intentData: String? = null
    /**
     * Built once by initDialog; showDeleteDialog does nothing while it is null.
     */
    private var deleteDialog: LbOkCancelDialog? = null

    /**
     * Handles a listing page: it stops the spinner, decides whether more pages exist, moves the
     * listing counter on and hands the items to applyListData.
     */
    private fun onListPageLoaded(result: CloudListResult, refresh: Boolean) {
        binding.refreshLayout.isRefreshing = false
        // With pages of 20, a reply of 12 items gives size 12 < 20, so paging stops; a full page
        // of 20 also stops paging when count is 20.
        if (CollectionUtil.size(result.data) < 20 || result.count == 20) {
            hasMore = false
            setFooterNoMore()
        }
        isLoadingMore = false
        // The counter moves on only here, so a failed request asks for the same page again next
        // time.
        listPage += 1
        applyListData(result.data, refresh)
    }

    /**
     * Requests searchPage for the keyword; the spinner is shown even for a scroll-end load, and
     * the completion callback sets the no-more footer.
     */
    private fun loadSearchResults(keyword: String, refresh: Boolean) {
        binding.refreshLayout.isRefreshing = true
        val disposable = mCloudSearchListService.searchFiles(keyword, searchPage).subscribe(
            { result -> onSearchPageLoaded(result, refresh) },
            { throwable -> handleLoadError(throwable) },
            { setFooterNoMore() }
        )
        subscribeOnLifecycle(disposable)
    }

    /**
     * Chooses the empty image and text by whether a search condition is set, so an empty search
     * reads as "not found" and an empty listing as "no history".
     */
    private fun showEmptyState() {
        binding.recyclerView.visibility = View.INVISIBLE
        binding.emptyLayout.visibility = View.VISIBLE
        if (TextUtils.isEmpty(binding.searchView.searchCondition)) {
            binding.noFileImage.setImageResource(R.drawable.ic_file_list_empty)
            binding.emptyText.setText(R.string.no_history_yet_start_experience)
        } else {
            binding.noFileImage.setImageResource(R.drawable.ic_file_search_empty)
            binding.emptyText.setText(R.string.search_view_not_find)
        }
        // The VIP button is shown only to users whom the cached user info marks as non-VIP.
        val userInfo = UserInfoCache.getInstance()
        if (userInfo.isVip) binding.vipButton.visibility =
            View.GONE else binding.vipButton.visibility = View.VISIBLE
    }

    /**
     * Same handling as onListPageLoaded, but it moves searchPage instead of listPage.
     */
    private fun onSearchPageLoaded(result: CloudListResult, refresh: Boolean) {
        binding.refreshLayout.isRefreshing = false
        if (CollectionUtil.size(result.data) < 20 || result.count == 20) {
            hasMore = false
            setFooterNoMore()
        }
        isLoadingMore = false
        searchPage += 1
        applyListData(result.data, refresh)
    }

    /**
     * Builds the adapter, the swipe delete menu and the scroll-end paging, then starts the first
     * load; it runs from initView, so the adapter exists before any result arrives.
     */
    private fun setupRecyclerView(recyclerView: SwipeRecyclerView) {
        saveAdapter = CloudFileAdapter(this, this)
        recyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        val swipeMenuCreator =
            SwipeMenuCreator { leftMenu: SwipeMenu, rightMenu: SwipeMenu, viewType: Int ->
                val deleteItem = SwipeMenuItem(this@LbFileCloudSaveActivity)
                // 70 dp is turned into pixels so the menu has the same physical width on every
                // screen density.
                val width: Int = DensityUtil.dp2px(70f)
                val height: Int = ViewGroup.LayoutParams.MATCH_PARENT
                deleteItem.setWidth(width)
                deleteItem.setHeight(height)
                deleteItem.setText(R.string.delete)
                deleteItem.setTextColor(Color.parseColor("#FFFFFF"))
                deleteItem.setTextSize(14)
                deleteItem.setBackgroundColor(Color.parseColor("#FF3B32"))
                // Only one item is added to the right menu, so in the click listener a right-side
                // menuPosition of 0 always means delete.
                rightMenu.addMenuItem(deleteItem)
            }
        recyclerView.setSwipeItemMenuEnabled(true)
        recyclerView.setSwipeMenuCreator(swipeMenuCreator)
        val itemMenuClickListener =
            OnItemMenuClickListener { menuBridge: SwipeMenuBridge, position: Int ->
                menuBridge.closeMenu()
                val direction: Int = menuBridge.getDirection()
                val menuPosition: Int = menuBridge.getPosition()
                if (direction == SwipeRecyclerView.LEFT_DIRECTION) {
                    AppLogger.logDebug(
                        "FileCloudSaveActivity",
                        "左侧 position:$position menuPosition$menuPosition"
                    )
                } else if (direction == SwipeRecyclerView.RIGHT_DIRECTION) {
                    AppLogger.logDebug(
                        "FileCloudSaveActivity",
                        "右侧 position:$position menuPosition$menuPosition"
                    )
                    // getItem may return null for a position outside the data; in that case the
                    // click does nothing.
                    val item: CloudListDataBean? = saveAdapter?.getItem(position)
                    if (item != null) {
                        if (menuPosition == 0) {
                            showDeleteDialog(item)
                        }
                    }
                }
            }
        recyclerView.setOnItemMenuClickListener(itemMenuClickListener)
        recyclerView.adapter = saveAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging starts when the scroll comes to rest with the last item fully shown:
                    // with 20 items, position 19 equals 20 - 1. A list of one item never pages.
                    val position = layoutManager!!.findLastCompletelyVisibleItemPosition()
                    val itemCount = layoutManager.itemCount
                    if (position == itemCount - 1 && itemCount > 1) {
                        AppLogger.logInfo(
                            "FileCloudSaveActivity",
                            "onLoadMore $listPage"
                        )
                        // Limits scroll-end loads to one per 500 ms window, on top of the
                        // isLoadingMore guard.
                        if (ClickUtils.isAllowClick(500L)) {
                            loadMore()
                        }
                    }
                }
            }
        })
        // The first load is a refresh, so applyListData replaces the list or shows the empty
        // state.
        binding.refreshLayout.isRefreshing = true
        reloadList(true)
    }

    private fun showDeleteDialog(bean: CloudListDataBean) {
        // The bean is stored before show(), because the dialog's OK callback reads it.
        pendingDeleteBean = bean
        deleteDialog?.setCanceledOnTouchOutside(false)
        deleteDialog?.show()
    }

    /**
     * Records a statistic event, then sends the delete; a failure goes to the same toast handler
     * as list loads.
     */
    private fun deleteCloudFile(bean: CloudListDataBean) {
        trackTask(this, R.string.statistic_cloud_delete)
        val disposable = mCloudFileDeleteService.deleteCloudFile(bean).subscribe(
            { deleted -> handleDeleteComplete(deleted) },
            { throwable -> handleLoadError(throwable) })
        subscribeOnLifecycle(disposable)
    }

    /**
     * Sends listing and search back to page 1 and allows loading again; it must run before a
     * refresh load, or the new list would start mid-way.
     */
    private fun resetPaging() {
        hasMore = true
        isLoadingMore = false
        searchPage = 1
        listPage = 1
    }

    // footer state once the last page has been loaded
    private fun setFooterNoMore() {
        saveAdapter?.setLoadState(2)
    }

    private fun reloadList(showProgress: Boolean) {
        // The keyword is trimmed only to decide the mode; whitespace alone counts as no search and
        // falls back to plain listing.
        val keyword: String = binding.searchView.searchCondition.trim { it <= ' ' }
        if (TextUtils.isEmpty(keyword)) {
            // showProgress is passed on as the refresh flag, so true replaces the list and false
            // appends to it.
            requestListPage(listPage, showProgress)
        } else {
            loadSearchResults(binding.searchView.searchCondition, showProgress)
        }
    }

    /**
     * Loads the next page only when more pages exist and none is in flight; it appends because it
     * calls reloadList(false).
     */
    private fun loadMore() {
        if (hasMore && !isLoadingMore) {
            isLoadingMore = true
            // footer state while the next page is loading
            saveAdapter?.setLoadState(1)
            reloadList(false)
        }
    }

    private fun closeActivity() {
        onBackPressed()
        finish()
    }

    private fun openVipPage() {
        // Opens the payment page with a fixed source label.
        gotoPayLocalActivity(this, "云存储_开通会员")
    }

    /**
     * Fetches one listing page; the result goes to onListPageLoaded and an error to
     * handleLoadError.
     */
    private fun requestListPage(page: Int, refresh: Boolean) {
        val disposable = mCloudFileListService.fetchFileList(page).subscribe(
            { result: CloudListResult -> onListPageLoaded(result, refresh) },
            { throwable -> handleLoadError(throwable) },
            { setFooterNoMore() })
        subscribeOnLifecycle(disposable)
    }

    /**
     * A MessageException shows its own message, and any other error shows the network error text.
     * Both clear the spinner and the loading flag so the same page can be retried; the page
     * counters stay as they were.
     */
    private fun handleLoadError(e: Throwable) {
        if (e is MessageException) {
            Toast.makeText(this, e.msg, Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show()
        }
        binding.refreshLayout.isRefreshing = false
        isLoadingMore = false
    }

    private fun startDownload(bean: CloudListDataBean) {
        // The downloader is created on first use and then reused, so onDestroy can cancel the one
        // instance.
        if (downloadHelper == null) {
            downloadHelper = CloudFileDownloader(this)
        }
        downloadHelper?.downloadCloudFile(bean, intentData)
    }

    private fun showListContent() {
        binding.recyclerView.visibility = View.VISIBLE
        // The VIP button is hidden whenever the list has content; onResume may show it again.
        binding.vipButton.visibility = View.GONE
        binding.emptyLayout.visibility = View.GONE
    }

    /**
     * Runs after the server confirms a delete: it shows a toast and, for a non-null bean, clears
     * local rows with the same share tag, removes the row and forgets the pending bean.
     */
    private fun handleDeleteComplete(bean: CloudListDataBean?) {
        CustomToast.showLongRes(this, R.string.delete_cloud_file_complete)
        AppLogger.logInfo(
            "FileCloudSaveActivity",
            "onCloudFileDeleteReqComplete $bean"
        )
        if (bean != null) {
            FileExtItemDbUtil.clearItemDataByShareTag(bean.getFiletag())
            saveAdapter?.removeItem(bean)
            pendingDeleteBean = null
        }
        val adapter = saveAdapter
        if (adapter != null) {
            // Removing the last row switches to the same empty state as showEmptyState, but this
            // branch does not touch the VIP button.
            if (adapter.itemCount == 0) {
                binding.recyclerView.visibility = View.INVISIBLE
                binding.emptyLayout.visibility = View.VISIBLE
                if (TextUtils.isEmpty(binding.searchView.searchCondition)) {
                    binding.noFileImage.setImageResource(R.drawable.ic_file_list_empty)
                    binding.emptyText.setText(R.string.no_history_yet_start_experience)
                } else {
                    binding.noFileImage.setImageResource(R.drawable.ic_file_search_empty)
                    binding.emptyText.setText(R.string.search_view_not_find)
                }
            } else {
                binding.recyclerView.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.GONE
            }
        }
    }

    private fun applyListData(list: List<CloudListDataBean>, refresh: Boolean) {
        // A refresh with an empty result keeps the old items and only swaps in the empty view; a
        // refresh with data replaces them all.
        if (refresh) {
            if (CollectionUtil.isEmpty(list)) {
                showEmptyState()
            } else {
                saveAdapter?.clearItems()
                saveAdapter?.addItems(list)
                showListContent()
            }
        } else {
            // A follow-on page is appended even when it is empty, so the list stays as it was.
            saveAdapter?.addItems(list)
        }
    }

    /**
     * Required by the search callback interface; focus alone starts no load.
     */
    override fun onSearchFocused() {
    }

    /**
     * Like onSearch, this restarts the page counters.
     */
    override fun onAutoSearch(data: String) {
        binding.refreshLayout.isRefreshing = false
        saveAdapter?.setSearchKeyword(data)
        resetPaging()
        reloadList(true)
    }

    /**
     * Every new query, and every pull-to-refresh, sends the keyword to the adapter, resets paging
     * and reloads from page 1.
     */
    override fun onSearch(data: String) {
        binding.refreshLayout.isRefreshing = false
        saveAdapter?.setSearchKeyword(data)
        resetPaging()
        reloadList(true)
    }

    override fun onSearchCleared() {
    }

    /**
     * Records a statistic event, then asks for storage permissions; the download starts only in
     * the callback that follows a grant.
     */
    override fun onItemAction(bean: CloudListDataBean, position: Int) {
        trackTask(this, R.string.statistic_cloud_download)
        AppLogger.logInfo(
            "FileCloudSaveActivity",
            "onFileCloudSaveAdapterDownload "
        )
        permissionCheckModel.requestWithCallback(
            this@LbFileCloudSaveActivity,
            {
                startDownload(bean)
            },
            LbPermissionCheckModel.storagePermissionsList
        )
    }

    /**
     * Reads the extra and builds the permission model scoped to this activity, linking it to the
     * base class's view callback emitter.
     */
    override fun initData() {
        intentData = intent.getStringExtra("key.data")
        permissionCheckModel = ViewModelProvider(this).get(
            LbPermissionCheckModel::class.java
        )
        permissionCheckModel.setViewCallbackEmitter(getViewCallbackEmitter())
    }

    /**
     * Runs on ON_CREATE because the activity observes its own lifecycle; the null check keeps a
     * second call from building another dialog.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initDialog() {
        if (deleteDialog == null) {
            deleteDialog = LbOkCancelDialog(this)
                .setContent(getString(R.string.dialog_delete_a_file_content))
                .setLeftBtnText(getString(R.string.cancel))
                .setRightBtnText(getString(R.string.ok))
            deleteDialog?.setCallback(object : LbOkCancelDialog.OkCancelListener {
                override fun onClickOkCancelDialogRightBtn() {
                    // Without a pending bean the OK button does nothing; cancel leaves the bean as
                    // it is until the next swipe sets a new one.
                    if (pendingDeleteBean != null) {
                        deleteCloudFile(pendingDeleteBean!!)
                    }
                }

                override fun onClickOkCancelDialogLeftBtn() {}
            })
        }
    }

    /**
     * Reads binding, so the ON_CREATE event must reach this observer after onCreate has assigned
     * binding.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initListener() {
        binding.titleBar.btnTitleBarBack.setOnClickListener { closeActivity() }
        binding.vipButton.setOnClickListener { openVipPage() }
    }

    /**
     * Sets up the list and its first load, then the refresh colour and the search view callback
     * with auto-search turned on.
     */
    override fun initView() {
        binding.titleBar.etTitleBarText.setText(R.string.file_cloud_save_activity)
        setupRecyclerView(binding.recyclerView)
        binding.refreshLayout
            .setColorSchemeColors(Color.parseColor("#097CF6"))
        binding.refreshLayout
            .setOnRefreshListener { onSearch(binding.searchView.searchCondition) }
        binding.searchView.setCallback(this)
        binding.searchView.setAutoSearchEnable(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The activity is added as its own lifecycle observer, so initDialog and initListener
        // receive ON_CREATE.
        lifecycle.addObserver(this)
        binding = ActivityFileCloudSaveBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The order matters: initData builds the permission model, and initView then builds the
        // adapter and starts the first request.
        initData()
        initView()
        initRequest()
    }

    override fun onDestroy() {
        if (downloadHelper != null) {
            // A download still running is cancelled before the activity is torn down.
            downloadHelper!!.cancelDownload()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The VIP state is read again on every resume, so the button follows changes made on other
        // screens, such as after a purchase.
        val userInfo = UserInfoCache.getInstance()
        if (userInfo.isVip
        ) binding.vipButton.visibility =
            View.GONE else binding.vipButton.visibility = View.VISIBLE
    }
}
