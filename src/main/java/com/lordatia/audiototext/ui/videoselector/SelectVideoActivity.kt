/*
 * Lets the user pick one video, either from nine source tabs filled by a database video scanner or
 * from the system picker, and returns it to the caller as the activity result. onCreate builds
 * index-aligned fragments, tabs and a pager, then starts an asynchronous scan once the storage
 * permission callback runs. The ParseObserver callbacks show or hide the scan status bar, push
 * each tab's list into its fragment and choose which tab to show. Search, auto search, clearing
 * and sort selection all rerun the scanner query. Selections from the fragments are stored per tab
 * label, and Next acts only while the current tab has one.
 */
package com.lordatia.audiototext.ui.videoselector

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.obrodex.audiototext.binding.ActivitySelectVideoBinding
import com.obrodex.audiototext.binding.TabVideoSelectLayoutBinding
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.common.Router
import com.obrodex.audiototext.ui.pager.FragmentListAdapter
import com.obrodex.audiototext.runc.channel.ChannelHelper
import com.obrodex.audiototext.runc.file.scan.FileInfo as ScanFileBean
import com.obrodex.audiototext.runc.file.scan.ScanState
import com.obrodex.audiototext.runc.callback.ParseObserver
import com.obrodex.audiototext.runc.file.sortmap.DbVideoScanner
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.ui.main.dialog.LbSortStyleSelectDialog
import com.obrodex.audiototext.ui.main.fragment.LbPermissionCheckModel
import com.obrodex.audiototext.weight.search.LbSearchView
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import com.lordatia.audiototext.ui.videoselector.bean.VideoData
import com.lordatia.audiototext.ui.videoselector.listener.SelectionItem
import com.lordatia.audiototext.ui.videoselector.listener.SelectionListener
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

/**
 * Serves as its own scan observer, fragment selection listener, search callback, tab listener and
 * sort dialog callback, so the fields below are shared by all of those callbacks.
 */
class SelectVideoActivity : Hilt_SelectVideoActivity(), ParseObserver,
    SelectionListener, LbSearchView.SearchCallback, TabLayout.OnTabSelectedListener,
    LbSortStyleSelectDialog.SelectCallback {

    /**
     * Assigned in onCreate before any init step runs; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var binding: ActivitySelectVideoBinding //<activity名字>Binding 就能获取到布局中定义好的控件对象
    /**
     * True between the SCANNING and SCANNED reports of the database scan; only onCompleted changes
     * it.
     */
    private var scanning:Boolean = false
    /**
     * Receives this activity as its constructor argument; the activity's ParseObserver methods
     * below handle the scan and query results.
     */
    private val videoScanner = DbVideoScanner(this)
    /**
     * Position of the most recently selected tab, written in onTabSelected and also read in
     * onTabUnselected.
     */
    private var selectedTabPosition =0
    // 使用容量优化的ArrayList替代普通ArrayList
    private val fragmentList = ArrayList<Fragment>(9)

    /**
     * tabList, tabImageViews, tabTextViews and selectIndicators are filled in tab order in
     * initTabLayout, so index i in each refers to tab i, matching fragmentList, tabTypeNames,
     * tabTitleRes and tabIconRes.
     */
    private val tabList = ArrayList<TabLayout.Tab>()
    /**
     * Holds each tab's ivRedPoint view rather than its icon view; onGroupsLoaded toggles these as
     * search-hit markers.
     */
    private val tabImageViews = ArrayList<ImageView>()
    private val videoListMap = LinkedHashMap<Int, ArrayList<VideoData>>()
    /**
     * Label of the current tab, set by position in onTabSelected; it keys selectedVideoMap and is
     * not one of the tabTypeNames keys the scanner results use.
     */
    private var currentTabType = "全部视频"
    private val tabTextViews = ArrayList<TextView>()
    private val selectIndicators = ArrayList<View>()
    /**
     * Mirrors the last value given to setNextButtonEnabled; goToNextStep checks it together with
     * the stored selection.
     */
    private var nextEnabled = true
    /**
     * At most one selected file per tab label; a null value or a missing key means that tab has no
     * selection.
     */
    private val selectedVideoMap = HashMap<String, ScanFileBean?>()
    /**
     * Holds the sorted flag of the latest queryListByType call; while it is true, onGroupsLoaded
     * leaves the red-point markers unchanged.
     */
    private var querying=false
    /**
     * Activity-scoped ViewModel from the viewModels delegate, read through getPermissionModel, so
     * it is created on first use.
     */
    private val permissionModelLazy: Lazy<LbPermissionCheckModel> = viewModels()
    private var searchKeyword: String? = null
    /**
     * Created on the first showSortDialog call and reused after that.
     */
    private var sortStyleDialog: LbSortStyleSelectDialog?=null
    /**
     * Keys looked up in the map given to onGroupsLoaded; entry i feeds tab i.
     */
    private val tabTypeNames = arrayOf(
        "All",
        "CAMERA",
        "WE_CHAT",
        "QQ",
        "DING_TALK",
        "ENTERPRISE_WECHAT",
        "BAIDU_SKYDIRVE",
        "TECENT_WEIYUN",
        "OTHER"
    )

    /**
     * Title resource per tab; onGroupsLoaded appends a file count to every title except the last.
     */
    private val tabTitleRes = intArrayOf(
        R.string.select_video_tab_all,
        R.string.select_video_tab_camera,
        R.string.select_video_tab_wechat,
        R.string.select_video_tab_qq,
        R.string.select_video_tab_dingding,
        R.string.select_video_tab_enterprise_wechat,
        R.string.select_video_tab_baidu_cloud,
        R.string.select_video_tab_tencent_cloud,
        R.string.select_video_tab_other
    )

    private val tabIconRes = intArrayOf(
        R.drawable.ic_select_video_all,
        R.drawable.ic_select_video_camera,
        R.drawable.ic_iaa_we_chat,
        R.drawable.ic_iaa_qq,
        R.drawable.ic_iaa_dd,
        R.drawable.ic_iaa_qy_wx,
        R.drawable.ic_iaa_baidu_cloud,
        R.drawable.ic_iaa_tx_wy,
        R.drawable.ic_iaa_other
    )


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySelectVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleBarText.setText("选择视频")
        // Order matters: tabs and the pager are sized from fragmentList, so initFragments must run
        // first, and the tab view lists must exist before scan results can index them.
        initFragments()
        initTabLayout()
        initViewPager()
        initScanner()
        initSearchView()
        initClickListeners()


    }
    /**
     * Creates nine pager fragments, passing each position as the second argument, and pairs each
     * position with an empty list in videoListMap.
     */
    private fun initFragments() {
        repeat(9) {
            fragmentList.add(SelectVideoVpFragment.newInstance(this, it, 0))
            videoListMap[it] = ArrayList()
        }
        // Runs after the loop, when fragmentList.size is 9, so this adds a tenth key, 9.
        videoListMap[fragmentList.size] = ArrayList()
    }
        /**
         * Above SDK level Q the system content picker opens with request code 1, which
         * onActivityResult handles; on older levels Router opens the file manager with
         * searchKeyword and the video type.
         */
        private fun openVideoPicker(){
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q){
                // 跳转到系统的文件管理界面
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.setType("video/*")
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(intent, 1)
            } else {
                Router.gosysfileManager(this,searchKeyword,"video")
                // 跳转到系统的文件管理界面
            }
        }
    private fun goToNextStep(){
        trackEventClick("视频转文字首页",
            "下一步")
        val fileInfo = selectedVideoMap[currentTabType]
        if (fileInfo!=null&&nextEnabled){
            val intent = Intent()
            intent.setData(Uri.parse("file://"+fileInfo.path))
            setResult(RESULT_OK,intent)
            finish()
        }
    }
    private fun initClickListeners() {
        // Next starts disabled until onSelect or onTabSelected finds a selection for the current
        // tab.
        setNextButtonEnabled(false)
        binding.btnTitleBarBack.setOnClickListener { onBackPressed() }
        // In domestic builds the sort button is hidden and gets no listener, so the sort dialog
        // can only be opened in other builds.
        if (ChannelHelper.isDomesticBuild()){
            binding.btnTitleBarRight2.isVisible = false
    }else{
            binding.btnTitleBarRight2.isVisible = true
            binding.btnTitleBarRight2.setOnClickListener {
                showSortDialog()
                trackEventClick("视频转文字首页",
                    "排序")
            }
        }

        binding.btnTitleBarRight1.setOnClickListener {
            // The picker opens and the click is tracked only inside the permission callback.
            getPermissionModel().requestStoragePermissions(this){
                // 检查权限 通过
                openVideoPicker()
                trackEventClick("视频转文字首页",
                    "本机文件")
            }
        }
        binding.btnNextStep.setOnClickListener { goToNextStep() }
    }


    /**
     * 使用权限委托模式检查并请求存储权限
     */
    private fun initScanner() {
        // The scan is launched in lifecycleScope, tying it to this activity's lifecycle, and only
        // once the permission callback runs.
        getPermissionModel().requestStoragePermissions(this) {
            lifecycleScope.launch {
                videoScanner.scanAsync()
            }
        }
    }

    private fun initSearchView() {
        binding.searchView.apply {
            setCallback(this@SelectVideoActivity)
            setAutoSearchEnable(true)
        }
    }

    /**
     * Builds one custom tab view per fragment: all titles start dark, only tab 0 shows its
     * indicator, and each view is appended to the index-aligned lists.
     */
    private fun initTabLayout() {
        fun createTab() = binding.tabLayout.newTab()
        fragmentList.indices.forEach { index ->
            val tabView = TabVideoSelectLayoutBinding.inflate(layoutInflater).apply {
                tabTextView.apply {
                    text = getString(tabTitleRes[index])
                    if (index==0){
                        selectIndicator.isVisible = true
                    }else{
                        selectIndicator.visibility = View.INVISIBLE
                    }
                    setTextColor(ContextCompat.getColor(this@SelectVideoActivity,com.lordatia.audiototext.R.color.color_222222))
                    tabTextViews.add(this)
                }

                tabImageView.setImageResource(tabIconRes[index])
                // The red-point view is collected here; the icon view is only given its image.
                tabImageViews.add(ivRedPoint)
            }

            createTab().apply {
                customView = tabView.root
                // Tabs are added before the selection listener is registered below, so adding them
                // triggers no onTabSelected; this matches the initial currentTabType, which is the
                // tab 0 label.
                binding.tabLayout.addTab(this)
                tabList.add(this)
                selectIndicators.add(tabView.selectIndicator)
            }
        }
        binding.tabLayout.addOnTabSelectedListener(this)
    }

    private fun initViewPager() {
        binding.viewPager.apply {
            // The limit equals the number of fragments, so off-screen pages keep their views while
            // lists are pushed to every fragment.
            offscreenPageLimit = fragmentList.size
            adapter = FragmentListAdapter(supportFragmentManager, fragmentList)
            // Swiping moves the tab selection and onTabSelected moves the pager, keeping the two
            // in step.
            addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        }
    }
    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setNextButtonEnabled(enabled: Boolean) {
        nextEnabled = enabled
        if (enabled) {
            binding.btnNextStep.background = getDrawable(com.lordatia.audiototext.R.drawable.bg_btn_blue_radiu_10)
        }else{
            binding.btnNextStep.background = getDrawable(com.lordatia.audiototext.R.drawable.bg_btn_grey_radiu_10)
        }
    }


    /**
     * A submitted search requeries with the typed keyword and sorted false, so the markers are
     * updated for the hits.
     */
    override fun onSearch(data: String) {
        trackEventClick("视频转文字首页",
            "搜索")
        queryListByType(data,false)
    }



    /**
     * Ignores the typed text and requeries with an empty keyword, which makes onGroupsLoaded hide
     * every marker.
     */
    override fun onAutoSearch(data: String) {
        queryListByType("",false)

    }
    private fun queryListByType(keyWord:String,sorted:Boolean){
        lifecycleScope.launch{
            // Set inside the coroutine before the query call, so the flag matches the query that
            // produces the next results.
            querying = sorted
            videoScanner.queryListByType(keyWord)
        }
    }


    /**
     * Only DB_SCAN reports are handled; the if has no braces, so it guards the whole
     * SCANNING/SCANNED chain. SCANNED requeries with the current search box text, and other states
     * leave the status bar unchanged.
     */
    override fun onCompleted(type: String, enScanStatus: ScanState) {
        lifecycleScope.launch {
            // only the database scan drives the scan status bar
            if (type=="DB_SCAN")
                if(enScanStatus == ScanState.SCANNING){
                    binding.layoutScanStatus.isVisible = true
                    scanning = true
                }else if (enScanStatus == ScanState.SCANNED){
                    val keyWord = binding.searchView.getSearchCondition()
                    videoScanner.queryListByType(keyWord)
                    binding.layoutScanStatus.isVisible = false
                    scanning = false
                }
        }
    }



    override fun onGroupsLoaded(
        type: String,
        keyWord: String,
        hashMap: ConcurrentHashMap<String, ArrayList<ScanFileBean>>
    ) {
        // Results that arrive while the activity is finishing are dropped before any view is
        // touched.
        if (isFinishing){
            return
        }
        // Views are changed only inside runOnUiThread, so this callback can be invoked off the
        // main thread.
        runOnUiThread {
            var firstSelectPosition = -1
            for (i in fragmentList.indices) {
                // Tabs whose key is absent from the map keep their previous title, list and
                // marker.
                if (hashMap.containsKey(tabTypeNames[i])) {
                    val list = hashMap[tabTypeNames[i]] as ArrayList<ScanFileBean>
                    // the last tab keeps its title without a count
                    if (i<fragmentList.size-1){
                        // Example: tab 1 with 12 files shows its title followed by (12).
                        tabTextViews[i].text = String.format("${getString(tabTitleRes[i])}(%s)",list.size)
                    }
                    if (fragmentList[i] is SelectVideoVpFragment) {
                        (fragmentList[i] as SelectVideoVpFragment).updateList(
                            list,keyWord,type
                        )
                    }
                    // Markers track hits only for non-sort queries: with a keyword, a tab's red
                    // point shows when its list is non-empty; with no keyword, every marker is
                    // hidden.
                    if (!querying){
                        if (!TextUtils.isEmpty(keyWord)){
                            if (!list.isEmpty()){
                                tabImageViews[i].isVisible = true
                            }else{
                                tabImageViews[i].isVisible = false
                            }
                        }else{
                            tabImageViews[i].isVisible = false
                        }
                    }
                    // Remembers the first tab, in tab order, whose list is non-empty.
                    if (firstSelectPosition<0&&list.size>0){
                        firstSelectPosition = i
                    }
                    // Each list is cleared after updateList has received it, and the whole map is
                    // emptied after the loop.
                    hashMap[tabTypeNames[i]]?.clear()
                }
            }
            hashMap.clear()
            // The current page wins when it lies further right. Example: first non-empty list at
            // tab 2 with current item 1 selects tab 2, and current item 4 keeps 4; with no
            // non-empty list, -1 becomes the current item, so the current tab is reselected.
            if (binding.viewPager.currentItem > firstSelectPosition) {
                firstSelectPosition = binding.viewPager.currentItem
            }
            if (firstSelectPosition >=0 && tabList.size> firstSelectPosition && tabImageViews.size>firstSelectPosition){
                // The chosen tab's marker is hidden as the tab is selected.
                tabImageViews[firstSelectPosition].isVisible = false
                binding.tabLayout.selectTab(tabList[firstSelectPosition])
            }
        }
    }

    /**
     * Only the first entry is kept, under the current tab label; a null or empty list clears that
     * tab's selection and disables Next.
     */
    override fun onSelect(
        bean: List<ScanFileBean>?,
        selectedIndex: Int,
        videoLimitCallback: SelectionItem?
    ) {
        if (!bean.isNullOrEmpty()) {
            selectedVideoMap[this.currentTabType] = bean[0]
            setNextButtonEnabled(true)
        }else{
            selectedVideoMap[this.currentTabType] = null
            setNextButtonEnabled(false)
        }
    }

    override fun onCancelSelect() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results are ignored, and the activity stays open.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            1 ->{
                val intent = Intent()
                intent.setData(data?.data)
                setResult(RESULT_OK,intent)
                finish()
            }
            10112 ->{
                val intent = Intent()
                data?.extras?.let { intent.setData(Uri.parse("file://"+it.get("videoPath"))) }
                setResult(RESULT_OK,intent)
                finish()
            }
        }
    }

    /**
     * Clearing the search requeries everything with no keyword and sorted false, which also hides
     * all markers.
     */
    override fun onSearchCleared() {
        queryListByType("",false)
    }

    override fun onSearchFocused() {
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The !! throws if TabLayout passes null. The tab turns blue and shows its indicator, the
        // pager follows, and the label is mapped from the position.
        selectedTabPosition = tab!!.position
        binding.viewPager.currentItem = selectedTabPosition
        if (tabTextViews.size>selectedTabPosition){
            tabTextViews[selectedTabPosition].setTextColor(ContextCompat.getColor(this,com.lordatia.audiototext.R.color.color_175FF1))
        }
        if (selectIndicators.size>selectedTabPosition){
            selectIndicators[selectedTabPosition].isVisible = true
        }
        when (selectedTabPosition){
            0->{
                currentTabType = "全部视频"
            }
            1->{
                currentTabType = "本地相册"
            }
            2->{
                currentTabType = "微信"
            }
            3->{
                currentTabType = "QQ"
            }
            4->{
                currentTabType = "钉钉"
            }
            5->{
                currentTabType = "企业微信"
            }
            6->{
                currentTabType = "百度网盘"
            }
            7->{
                currentTabType = "腾讯微云"
            }
            8->{
                currentTabType = "其他"
            }
        }
        // Next follows the stored selection of the new tab, so each tab keeps its own choice
        // across switches.
        if (selectedVideoMap[currentTabType] == null){
            setNextButtonEnabled(false)
        }else{
            setNextButtonEnabled(true)
        }
    }

    /**
     * Undoes the highlighting for the tab being left, then asks its fragment to refresh its
     * adapter.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        if (tabTextViews.size>tab!!.position){
            tabTextViews[tab.position].setTextColor(ContextCompat.getColor(this,com.lordatia.audiototext.R.color.color_333333))
            tabTextViews[selectedTabPosition].typeface =  Typeface.defaultFromStyle(Typeface.NORMAL)
        }
        if (selectIndicators.size>tab.position){
            selectIndicators[tab.position].visibility = View.INVISIBLE
        }
        if(fragmentList.size> tab.position){
            val fragment = fragmentList[tab.position]
            if (fragment is SelectVideoVpFragment){
                fragment.refreshAdapter()
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    /**
     * status is used as a string resource id and shown as a long toast on the UI thread.
     */
    override fun onStatusChanged(type: String, keyWord: String, status: Int) {
        runOnUiThread {
            CustomToast.showLongText(this, getString(status))
        }
    }

    private fun showSortDialog(){
        lifecycleScope.launch {
            if (sortStyleDialog==null){
                sortStyleDialog = LbSortStyleSelectDialog(this@SelectVideoActivity)
            }
            // Each time the dialog is shown it reloads the saved sort style, so it reflects the
            // last choice.
            sortStyleDialog?.apply {
                setCallback(this@SelectVideoActivity)
                setmSortStyle(AppPreferences.getInstance().importFileSortStyle)
                show()
            }
        }
    }

    /**
     * Saves the chosen style, then requeries with the search box text and sorted true, so the
     * markers keep their state for these results.
     */
    override fun onFileSortStyleSelect(sortStyle: LbSortStyleSelectDialog.SortStyle) {
        AppPreferences.getInstance().importFileSortStyle = sortStyle
        queryListByType(binding.searchView.editText.text.toString(),true)
    }
    private fun getPermissionModel() = permissionModelLazy.value
}
