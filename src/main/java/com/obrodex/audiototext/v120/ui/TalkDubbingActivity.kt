/*
 * Runs a dialogue-dubbing editor in which a list of DubbingData items is shown in a RecyclerView
 * that chains DubbingPartAdapter with an add-item footer adapter. Toolbar buttons and per-row
 * callbacks edit the list through the part adapter. Trial playback, single-item listening and
 * saving go through DubbingTextHandlerViewModel, whose LiveData streams drive the seek bar, time
 * labels, progress dialog and the jump to the main screen after a save. Before anything plays or
 * saves, items are checked against their member's polyphone and interval flags, and the error
 * flags this sets are redrawn by notifying the adapter. Results from other screens come back
 * through onActivityResult and are routed by request code, while a soft-keyboard watcher swaps the
 * bottom bar for the keyboard toolbar.
 */
package com.obrodex.audiototext.v120.ui

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvalix.adapter.AdapterHost
import com.solnero.sensors.bean.HdClickType
import com.obrodex.audiototext.binding.TalkDubbingBinding
import com.obrodex.audiototext.cache.prefs.TextToVoiceConfig
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import com.obrodex.audiototext.runc.broadcast.sendCreateNewItemBroadcast
import com.obrodex.audiototext.runc.file2.FilePaths
import com.obrodex.audiototext.common.media.millisToSeconds
import com.obrodex.audiototext.runc.keyboard.SoftKeyboardStateWatcher
import com.obrodex.audiototext.config.gotoBackgroundVoiceActivity
import com.obrodex.audiototext.config.gotoMainActivity
import com.obrodex.audiototext.config.gotoPayLocalActivity
import com.obrodex.audiototext.config.gotoSpeakerSetActivity
import com.obrodex.audiototext.util.time.TimeUtils
import com.obrodex.audiototext.data.args.AudioReviewArgItem
import com.obrodex.audiototext.data.enums.EnPage
import com.obrodex.audiototext.data.items.FileExtra
import com.obrodex.audiototext.util.AppLogger
import com.obrodex.audiototext.util.SnapScroller
import com.obrodex.audiototext.ext.view.clickWithTrigger
import com.obrodex.audiototext.ext.view.setVisible
import com.obrodex.audiototext.ext.view.showDialogSafely
import com.obrodex.audiototext.function.shence.trackEventClick
import com.obrodex.audiototext.function.shence.trackEventView
import com.obrodex.audiototext.network.NetworkUtils
import com.obrodex.audiototext.network.beans.text.TextMaterialResult
import com.obrodex.audiototext.ui.record.dialog.LbVoiceSetDialog2
import com.obrodex.audiototext.v120.adapter.DubbingAddPartAdapter
import com.obrodex.audiototext.v120.adapter.DubbingPartAdapter
import com.obrodex.audiototext.v120.bean.DubbingData
import com.obrodex.audiototext.v120.bean.NewVoiceMember
import com.obrodex.audiototext.v120.bean.SoundEffect
import com.obrodex.audiototext.v120.dialog.DubbingMenuPop
import com.obrodex.audiototext.v120.dialog.TryListenShortDialog
import com.obrodex.audiototext.v120.util.PlayState
import com.obrodex.audiototext.v120.viewmodel.DubbingTextHandlerViewModel
import com.obrodex.audiototext.weight.dialog.LbOkCancelDialog
import com.obrodex.audiototext.weight.edittext.EditTextUtils
import com.obrodex.audiototext.weight.progressbar.LbProgressDialogC
import com.obrodex.audiototext.weight.toast.CustomToast
import com.lordatia.audiototext.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * Hilt entry point that is open so subclasses can override closePage, setAuditionBtn,
 * checkTextForExit and initIntentData; it passes itself as the row callback to the menu popup and
 * receives per-row actions through the two implemented interfaces.
 */
@AndroidEntryPoint
open class TalkDubbingActivity : Hilt_TalkDubbingActivity(), OnTryListenItemCallBack, OnMenuItemClick {

  /**
   * Set in initIntentData when the intent carries a non-empty "data" list; it selects the tracking
   * page name, the pay-page source label and the save type string.
   */
  private var isMulti = false

  /**
   * Assigned first thing in onCreate; every lazy field below reads it, so none of them may be
   * touched before inflation.
   */
  lateinit var mBing: TalkDubbingBinding

  private val mMenuPop: DubbingMenuPop by lazy {
    DubbingMenuPop(this, this)
  }

  /**
   * The lambda receives a character count from the adapter and writes it into tvTextNum followed
   * by a suffix.
   */
  val mDubbingPartAdapter by lazy {
    DubbingPartAdapter(this, mHandler) {
      mBing.tvTextNum.text = "${it}字"
    }
  }

  /**
   * Footer row under the part list; a click appends a new item and scrolls to the new last index,
   * exactly like btnAddItem.
   */
  private val mDubbingAddAdapter: DubbingAddPartAdapter by lazy {
    DubbingAddPartAdapter().apply {
      setOnModuleItemClickListener { _, _, _ ->
        trackHdEventClick("新增对话框")
        mDubbingPartAdapter.addItem(DubbingData.getSiyue())
        scrollToPosition(mDubbingPartAdapter.size() - 1)
      }

    }
  }

  /**
   * Fades the keyboard toolbar in over 200 ms; hideLayoutBottom sets alpha to 0 first so each run
   * starts from transparent.
   */
  private val mAnimShowKeyBoardBottom: ObjectAnimator by lazy {
    ObjectAnimator.ofFloat(mBing.llAction, "alpha", 0f, 1f).apply {
      duration = 200
    }
  }

  private val mAnimShowLayoutBottom: ObjectAnimator by lazy {
    ObjectAnimator.ofFloat(mBing.llBottom, "alpha", 0f, 1f).apply {
      duration = 200
    }
  }

  val mTextHandlerViewModel: DubbingTextHandlerViewModel by viewModels()

  private val mVoiceSetDialog: LbVoiceSetDialog2 by lazy {
    LbVoiceSetDialog2(this)
  }

  private val mTopSmoothScroller by lazy {
    SnapScroller(this)
  }

  /**
   * Cancelling the dialog forwards to cancelRequest on the view model, which stops the running
   * conversion whose progress mLiveProgress reports.
   */
  private val mProgressDialog by lazy {
    LbProgressDialogC(this).apply {
      setContent(R.string.file_converting)
      setCallback(object : LbProgressDialogC.ProgressCallback {
        override fun onProgressDialogCCancel() {
          mTextHandlerViewModel.cancelRequest()
        }
      })
      hideAllContent(true, true, true)
    }
  }

  private val mTryListenShortDialog by lazy {
    TryListenShortDialog(this, "试听中...")
  }

  /**
   * Created on first use in showExitSaveDialog and reused afterwards.
   */
  var mExitSaveDialog: LbOkCancelDialog? = null

  /**
   * Row index that opened speaker selection; it stays -1 until onChangeMember runs and is read
   * when the speaker result returns under request 11001.
   */
  private var mChangeVoiceMemberPosition = -1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    mBing = TalkDubbingBinding.inflate(layoutInflater)
    setContentView(mBing.root)
    initListener()
    observeViewModel()
    handlerBackground()
    initTitleBar()
    // The adapters are attached before initIntentData so that setList fills an adapter the
    // RecyclerView already displays.
    mBing.recyclerView.apply {
      layoutManager = LinearLayoutManager(this@TalkDubbingActivity)
      adapter = AdapterHost(mDubbingPartAdapter, mDubbingAddAdapter)
      // With no item animator and no view cache, every row that comes back on screen is rebound,
      // so payload updates such as "error" and "requestFocus" take effect immediately.
      itemAnimator = null
      setItemViewCacheSize(0)
    }
    initIntentData()
    SoftKeyboardStateWatcher.attachListener(this, object : SoftKeyboardStateWatcher.OnSoftKeyboardListener {
      // Restores the bottom bar and turns off focus on the title edit text so it does not keep the
      // keyboard open.
      override fun onSoftKeyBoardHide(i: Int) {
        showLayoutBottom()
        EditTextUtils.setFocusEnabled(mBing.titleLayout.etTitleBarText, false)
      }

      override fun onSoftKeyBoardShow(i: Int) {
        AppLogger.d(TAG, "onSoftKeyBoardShow() called with: height = $i")
        // Editing the title hides the bottom bar without the keyboard toolbar; editing a row shows
        // the toolbar with its insert buttons.
        if (mBing.titleLayout.etTitleBarText.isFocused) {
          hideLayoutBottom(false)
        } else {
          hideLayoutBottom(true)
        }
      }

      override fun onSoftKeyBoardShowByFocusedChange(focused: View?) {
        AppLogger.d(TAG, "onSoftKeyBoardShowByFocusedChange() called with: focused = $focused")
        if (focused != null) {
          // Posting waits until the newly focused view has settled, then reuses the show logic
          // with a placeholder height of 0.
          focused.post {
            onSoftKeyBoardShow(0)
          }
        }
      }

    })
    mBing.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
      override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Only user drags seek while moving; onStopTrackingTouch seeks once more when the drag
        // ends.
        if (fromUser) {
          checkProgress(seekBar.progress)
        }
      }

      override fun onStartTrackingTouch(seekBar: SeekBar) {

      }

      override fun onStopTrackingTouch(seekBar: SeekBar) {
        checkProgress(seekBar.progress)
      }

    })
  }

  /**
   * Maps a 0–100 bar value to milliseconds with integer maths, e.g. 50 of an 8000 ms track gives
   * 4000, while 100 gives 8000, which is clamped to 7999 so the seek stays inside the track.
   */
  private fun checkProgress(progress: Int) {
    val progressBean = mTextHandlerViewModel.playerProgress
    var seekPosition = progress * progressBean.duration / 100
    if (seekPosition >= progressBean.duration) {
      seekPosition = progressBean.duration - 1
    }
    mBing.tvAlterationTime.text =
      TimeUtils.formatHoursMinutesSeconds(millisToSeconds(seekPosition.toLong()))
    mTextHandlerViewModel.seekPlayerProgress(seekPosition)
  }

  /**
   * Also runs when request 11003 returns, so the label reflects whatever background music the
   * other screen stored.
   */
  private fun handlerBackground() {
    if (TextToVoiceConfig.getInstance().backgroundSetItem.enableBackgroundMusic) {
      mBing.tvBgm.text = TextToVoiceConfig.getInstance().backgroundSetItem.backgroundMusicName
    } else {
      mBing.tvBgm.setText(R.string.background_music)
    }
  }

  private fun observeViewModel() {
    observe(mTextHandlerViewModel)
    observe(mTextHandlerViewModel.mLiveProgress) {
      mProgressDialog.updateProgress(it)
    }
    // Fires once a save has written its file: it shows a toast, broadcasts that a new item exists
    // and opens the main screen on the file page with the new path.
    observe(mTextHandlerViewModel.mLiveTargetPath) {
      CustomToast.showShortText(this@TalkDubbingActivity, getString(R.string.toast_saved_to_file_lib))
      sendCreateNewItemBroadcast()
      this@TalkDubbingActivity.gotoMainActivity(AudioReviewArgItem().apply {
        this.filePath = it
        isFirstEnter = true
        page = EnPage.FILE_FRAGMENT_PAGE
        isStopRecordPage = true
      })
    }
    observe(mTextHandlerViewModel.mPlayProgress) {
      val progress = it.progress.toLong()
      mBing.tvAlterationTime.text = TimeUtils.formatHoursMinutesSeconds(millisToSeconds(progress))
      // Converts the played time into a 0–100 bar position, e.g. 3000 of 12000 ms gives 25.
      mBing.seekBar.progress = progress.times(100f).div(it.duration).toInt()
    }
    observe(mTextHandlerViewModel.mLivePlayBtnState) {
      // Loading counts as playing, so the button already shows pause while audio is still
      // buffering.
      val isPlaying = it == PlayState.STATE_PLAYING || it == PlayState.STATE_LOADING
      setAuditionBtn(isPlaying)
      if (it == PlayState.STATE_COMPLETE) {
        mBing.seekBar.progress = 0
      }
      // Duration is only read on STATE_PLAYING because the audio is prepared by then.
      if (it == PlayState.STATE_PLAYING) {
        //音频已准备好 更新一下时长
        mTextHandlerViewModel.playerProgress.let {
          mBing.tvFixationTime.text = TimeUtils.formatHoursMinutesSeconds(millisToSeconds(it.duration.toLong()))
        }
      }
    }
    observe(mTextHandlerViewModel.mLiveCurrentTryShortVoicePath) {
      mTryListenShortDialog.playUrl(it)
    }
  }

  /**
   * Each editing button passes this activity to the adapter, which applies the action to the row
   * it treats as current.
   */
  private fun initListener() {
    mBing.btnHomograph.clickWithTrigger {
      trackHdEventClick("多音字")
      mDubbingPartAdapter.insertHomoWords(this)
    }
    mBing.btnInsertSpace.clickWithTrigger {
      trackHdEventClick("插入间隔")
      mDubbingPartAdapter.insertSpace(this)
    }
    mBing.btnInsertVoice.clickWithTrigger {
      trackHdEventClick("插入音效")
      mDubbingPartAdapter.insertVoice(this)
    }
    mBing.btnTextClear.clickWithTrigger {
      trackHdEventClick("清空文本")
      mDubbingPartAdapter.clearItemText(this)
    }
    mBing.btnAddItem.clickWithTrigger {
      trackHdEventClick("新增对话框")
      mDubbingPartAdapter.addItem(DubbingData.getSiyue())
      scrollToPosition(mDubbingPartAdapter.size() - 1)
    }
    mBing.btnVoiceSet.clickWithTrigger {
      showDialogSafely(mVoiceSetDialog)
    }
    mBing.btnBackgroundMusic.clickWithTrigger {
      if(!NetworkUtils.isNetworkAvailable()){
        showToast("请检查网络")
        return@clickWithTrigger
      }
      gotoBackgroundVoiceActivity()
    }
    mBing.btnTextSet.clickWithTrigger {
      mDubbingPartAdapter.appendTextModel(this)
    }
    mBing.btnPlay.clickWithTrigger {
      trackHdEventClick("试听前100字")
      // Only the leading items are validated for a trial, playback starts only with zero errors,
      // and notifyDataSetChanged always runs so rows redraw the error flags set during the check.
      mDubbingPartAdapter.dataList.apply {
        if (checkDubbingDataList(this, true).isEmpty()) mTextHandlerViewModel.playOrPauseVoice(this)
      }
      mDubbingPartAdapter.notifyDataSetChanged()
    }
    mBing.tvFinishAudition.clickWithTrigger {
      mDubbingPartAdapter.dataList.apply {
        if (checkDubbingDataList(this, true).isEmpty()) mTextHandlerViewModel.playOrPauseVoice(this)
      }
      mDubbingPartAdapter.notifyDataSetChanged()
    }
    // Users who are not logged in go to the pay page with a source label; logged-in users have the
    // whole list validated before saving.
    mBing.btnSave.clickWithTrigger {
      trackHdEventClick("保存音频")
      //保存配音
      if (!UserInfoCache.getInstance().isLogin()) {
        gotoPayLocalActivity(this, if (isMulti) "多人配音结果页-保存配音" else "对话配音-保存配音")
      } else {
        mDubbingPartAdapter.dataList.apply {
          if (checkDubbingDataList(this, false).isEmpty()) {
            // The output path comes from createFilePath, and the type string depends on isMulti.
            mTextHandlerViewModel.saveDubbing(mDubbingPartAdapter.dataList, createFilePath(), if (isMulti) "MULTI_DUBBING" else "DUBBING_TO_VOICE", )
          }
        }
        mDubbingPartAdapter.notifyDataSetChanged()
      }
    }
  }

  /**
   * Needs a network connection; it copies the row's member into the shared voice settings and
   * assigns them back through the setter before opening the speaker screen, whose answer comes
   * back under request 11001.
   */
  override fun onChangeMember(position: Int) {
    if(!NetworkUtils.isNetworkAvailable()){
      showToast("请检查网络")
      return
    }
    mChangeVoiceMemberPosition = position
    val member = mDubbingPartAdapter.getItem(position)?.member
    if (member != null) {
      TextToVoiceConfig.getInstance().voiceSetItem.apply {
        speakerId = member.en_name
        speakername = member.names
        supplier = member.supplier
        supportHomo = member.is_polyphone == 1
        supportInterval = member.is_interval == 1
        isSetSpeaker = true
        TextToVoiceConfig.getInstance().voiceSetItem = this
      }
    }
    gotoSpeakerSetActivity(0)
  }

  /**
   * A failing item shows its own toast and gets the "error" payload; a valid one first pauses any
   * trial playback so the two sources do not overlap.
   */
  override fun onTryListenItem(item: DubbingData, position: Int) {
    if (checkDubbingData(item)) {
      pauseVoice()
      mTextHandlerViewModel.tryItemListen(item)
      mDubbingPartAdapter.notifyItemChanged(position)
    } else {
      mDubbingPartAdapter.notifyItemChanged(position, "error")
    }
  }

  override fun onShowMenu(position: Int, menuView: View) {
    mMenuPop.show(menuView, position)
  }

  override fun onDelete(position: Int) {
    mDubbingPartAdapter.removeItem(position)
  }

  override fun onUpInsert(position: Int) {
    mDubbingPartAdapter.addItem(position, DubbingData.getSiyue())
  }

  /**
   * Up-insert places the new item at the row's own index, pushing it down; down-insert uses
   * position + 1.
   */
  override fun onDownInsert(position: Int) {
    mDubbingPartAdapter.addItem(position + 1, DubbingData.getSiyue())
  }

  override fun onUpMove(position: Int) {
    mDubbingPartAdapter.moveUp(position)
  }

  override fun onDownMove(position: Int) {
    mDubbingPartAdapter.moveDown(position)
  }

  /**
   * Null data is ignored, and a missing "text" extra becomes an empty string before the adapter
   * applies the text and its homograph extras.
   */
  private fun handlerHoMoPinyin(data: Intent?) {
    data?.let {
      val text = it.getStringExtra("text") ?: ""
      val extraList = it.getSerializableExtra("extraList") as HashSet<FileExtra>
      mDubbingPartAdapter.updateItem(text, extraList)
    }
  }

  /**
   * Wraps the effect name in brackets, e.g. name Rain becomes "[Rain]", and attaches the effect
   * URL as the extra's link.
   */
  private fun handlerSoundEffect(data: Intent?) {
    data?.let {
      val soundEffect = it.getSerializableExtra("sound_effect") as SoundEffect
      val text = "[${soundEffect.name}]"
      val extra = FileExtra(text, link = soundEffect.url)
      mDubbingPartAdapter.updatePartItem(text, extra)
    }
  }

  /**
   * Only RESULT_OK is handled; the material's name goes into tvTextMaterial and its content is
   * appended when non-empty.
   */
  private fun onTextMaterialRequestResult(resultCode: Int, data: Intent?) {
    when (resultCode) {
      Activity.RESULT_OK -> {
        val material = data?.getSerializableExtra("key.result") as TextMaterialResult.DataBean.TextMaterialBean
        if (!TextUtils.isEmpty(material.content)) {
          mBing.tvTextMaterial.text = material.name
          mDubbingPartAdapter.appendText(material.content)
        }
      }
    }
  }

  private fun onTextSpeakerSetRequestResult(resultCode: Int, data: Intent?) {
    when (resultCode) {
      Activity.RESULT_OK -> {
        val member = data?.getSerializableExtra("member")
        if (member is NewVoiceMember) {
          mDubbingPartAdapter.updatePartItem(member, mChangeVoiceMemberPosition)
        }
      }
    }
  }

  /**
   * Routes each request code to its handler; codes not listed are ignored, and 11003 simply
   * refreshes the background-music label.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    when (requestCode) {
      11000 -> onTextMaterialRequestResult(resultCode, data)
      11001 -> onTextSpeakerSetRequestResult(resultCode, data)
      11002 -> handlerHoMoPinyin(data)
      11003 -> handlerBackground()
      11004 -> handlerSoundEffect(data)
    }
  }

  private fun pauseVoice() {
    mTextHandlerViewModel.pauseVoice()
  }

  // For a trial listen only the leading items up to about 120 characters are checked
  internal fun checkDubbingDataList(list: List<DubbingData>, isTry: Boolean = false): List<Int> {
    val result = ArrayList<DubbingData>()
    if (isTry) {
      var textLength = 0
      for (datum in list) {
        result.add(datum)
        textLength += datum.text.length
        if (textLength > 120) break
      }
    } else {
      result.addAll(list)
    }
    val errors = ArrayList<Int>()
    result.forEachIndexed { index, dubbingData ->
      if (!checkDubbingData(dubbingData, false)) {
        errors.add(index)
      }
    }
    if (errors.size > 0) {
      CustomToast.showMessage("红框内的主播不支持间隔/多音字，请切换主播")
    }
    return errors
  }

  /**
   * Homographs are tested before intervals, so the toast names the first unsupported feature
   * found; an extra only counts while its content still appears in the text, a passing item has
   * its error flag cleared, and the returns inside forEach leave the whole function because
   * forEach is inline.
   */
  private fun checkDubbingData(dubbingData: DubbingData, isToast: Boolean = true): Boolean {
    dubbingData.member.apply {
      if (is_polyphone != 1) {
        dubbingData.fileExtra.forEach {
          if (it.isHomoGraph() && dubbingData.text.contains(it.content)) {
            if (isToast) {
              CustomToast.showMessage("该主播不支持多音字，请切换主播")
            }
            dubbingData.error = true
            return false
          }
        }
      }
      if (is_interval != 1) {
        dubbingData.fileExtra.forEach {
          if (it.isSpaceExtra() && dubbingData.text.contains(it.content)) {
            if (isToast) {
              CustomToast.showMessage("该主播不支持间隔，请切换主播")
            }
            dubbingData.error = true
            return false
          }
        }
      }
      dubbingData.error = false
      return true
    }
  }

  /**
   * The right button finishes the activity; the left callback does nothing beyond what the dialog
   * itself does.
   */
  private fun showExitSaveDialog() {
    lifecycleScope.launch {
      if (mExitSaveDialog == null) {
        mExitSaveDialog = LbOkCancelDialog(this@TalkDubbingActivity)
      }
      mExitSaveDialog?.apply {
        this.setContent(getString(R.string.text_not_save_do_you_exit))
          .setLeftBtnText(getString(R.string.cancel))
          .setRightBtnText(getString(R.string.ok))
          .setCallback(object : LbOkCancelDialog.OkCancelListener {
            override fun onClickOkCancelDialogRightBtn() {
              this@TalkDubbingActivity.finish()
            }

            override fun onClickOkCancelDialogLeftBtn() {

            }
          })
      }
      mExitSaveDialog?.show()
    }
  }

  /**
   * Joins the music directory, mOutFileName and the lowercased output format name; Locale.ROOT
   * keeps the case mapping independent of the device language, e.g. MP3 gives ".mp3".
   */
  fun createFilePath(): String {
    return FilePaths.musicDir() + File.separator + mOutFileName + "." + TextToVoiceConfig.getInstance().outputFormat.name.lowercase(
      Locale.ROOT)
  }

  /**
   * Posting lets a just-added row be laid out first; focus is cleared, the snap scroller moves to
   * the row, and the "requestFocus" payload asks that row to take focus.
   */
  fun scrollToPosition(position: Int) {
    mBing.recyclerView.apply {
      post {
        mDubbingPartAdapter.clearCurrentFocus()
        mTopSmoothScroller.targetPosition = position
        layoutManager?.startSmoothScroll(mTopSmoothScroller)
        mDubbingPartAdapter.notifyItemChanged(position, "requestFocus")
      }
    }
  }

  /**
   * Resetting alpha to 0 and cancelling before start makes the fade restart from transparent even
   * if a previous fade is still running.
   */
  fun showLayoutBottom() {
    mBing.llBottom.setVisible(true)
    mBing.layoutKeyboard.setVisible(false)
    mBing.llBottom.alpha = 0f
    mAnimShowLayoutBottom.cancel()
    mAnimShowLayoutBottom.start()
  }

  /**
   * The keyboard toolbar and layoutKeyboard are shown, and faded in, only when isSoftKeyboard is
   * true.
   */
  fun hideLayoutBottom(isSoftKeyboard: Boolean = false) {
    mBing.llBottom.alpha = 0f
    mBing.llBottom.setVisible(false)
    mBing.llAction.alpha = 0f
    mBing.llAction.setVisible(isSoftKeyboard)
    mBing.layoutKeyboard.setVisible(isSoftKeyboard)
    if (isSoftKeyboard) {
      mAnimShowKeyBoardBottom.cancel()
      mAnimShowKeyBoardBottom.start()
    }
  }

  open fun closePage() {
    finish()
  }

  open fun setAuditionBtn(isPlaying: Boolean) {
    if (isPlaying) {
      mBing.imgPause.setVisibility(View.VISIBLE)
      mBing.tvAudition.setText(getString(R.string.pause_play))
    } else {
      mBing.imgPause.setVisibility(View.GONE)
      mBing.tvAudition.setText(getString(R.string.try_first_100_words))
    }
  }

  override fun onResume() {
    super.onResume()
    trackEventView(getFuncName())
  }

  /**
   * Pausing here stops trial audio from playing on after the screen leaves the foreground.
   */
  override fun onPause() {
    super.onPause()
    pauseVoice()
  }

  override fun onDestroy() {
    super.onDestroy()
    mTextHandlerViewModel.onDestroy()
  }

  /**
   * Playback is paused first; any text in the items asks for confirmation, otherwise closePage
   * runs directly, and super is not called.
   */
  override fun onBackPressed() {
    pauseVoice()
    if (checkTextForExit()) {
      showExitSaveDialog()
    } else {
      closePage()
    }
  }

  open fun checkTextForExit(): Boolean {
    return !TextUtils.isEmpty(dubbingText)
  }

  private fun trackHdEventClick(dubbingName: String, type: HdClickType = HdClickType.Button) {
    trackEventClick(getFuncName(), dubbingName, type)
  }

  /**
   * Concatenates all item texts with no separator, so it is empty only when every item's text is
   * empty.
   */
  val dubbingText: String
    get() {
      val text = StringBuilder()
      mDubbingPartAdapter.dataList.forEach {
        text.append(it.text)
      }
      return text.toString()
    }

  /**
   * A non-empty "data" list makes one item per string and an optional "name" extra sets the output
   * name; otherwise the list starts with the two default items.
   */
  open fun initIntentData() {
    val strings = intent?.getStringArrayListExtra("data")
    isMulti = !strings.isNullOrEmpty()
    val list = ArrayList<DubbingData>()
    if (!strings.isNullOrEmpty()) {
      strings.forEach {
        list.add(DubbingData.getSiyue(it))
      }
      intent?.getStringExtra("name")?.let {
        updateOutputName(it)
      }
    } else {
      list.add(DubbingData.getRuoxi())
      list.add(DubbingData.getXiaojun())
    }
    mDubbingPartAdapter.setList(list)
  }

  /**
   * Title-bar hooks used by the base activity for back, edit and title focus handling.
   */
  override fun getBtnBack(): View = mBing.titleLayout.btnTitleBarBack
  override fun getBtnEdit(): View = mBing.titleLayout.btnEdit
  override fun getEdit(): EditText = mBing.titleLayout.etTitleBarText
  override fun isTitleBarFocus(): Boolean = mBing.titleLayout.etTitleBarText.hasFocus()

  /**
   * Page name sent with every view and click tracking event.
   */
  override fun getFuncName(): String {
    return if (isMulti) "多人配音结果页" else "对话配音"
  }

  companion object {
    const val TAG = "TalkDubbingActivity"
  }


}
