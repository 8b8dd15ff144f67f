/*
 * Keeps a list of audio clips, previews one clip at a time, and exports them mixed into one
 * temporary mp3 that is then stored through the store repository. Each incoming Audio is wrapped
 * with its own Music; configMusic turns every wrap's crop window into source and timeline ranges,
 * used for the try-listening list and before export. Playback state is shared through
 * mItemPlayingAudio, cleared by the completion callback, and mCurrentPosition, updated by the
 * position callback. The item-playing observer must be attached before itemPlay, audioMixing or
 * onPause run.
 */
package com.fenvavan.solnero.domain;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.audio.IPayAudioEditor;
import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.audio.AlvaZaAudioEditor;
import com.fenvavan.solnero.audio.AlvaZaAudioEditorFactory;
import com.fenvavan.solnero.audio.model.AudioWrap;
import com.fenvavan.solnero.data.DataResult;
import com.fenvavan.solnero.data.ResultStatus;
import com.fenvavan.solnero.data.model.MixingPlayModel;
import com.fenvavan.solnero.data.repository.StoreRepository;
import com.fenvavan.solnero.data.result.EditorResult;
import com.fenvavan.solnero.utils.Configs;
import com.fenvavan.util.FileUtils;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;

import java.util.ArrayList;
import java.util.List;

public class AudioMixingUseCase extends BaseUseCase {

  public static final String AUDIO_MIXING_EXTENSION = "mp3";
  public static String AUDIO_MIXING_PREFIX = Configs.getAudioFileName(20006);
  private final Context mContext;
  private final IPayAudioEditor mAudioEditor;
  private final StoreRepository mStoreRepository;
  public final MutableLiveData<DataResult<EditorResult>> editResult = new MutableLiveData<>();
  private List<AudioWrap> mAudioWrapData;
  private MutableLiveData<List<AudioWrap>> mAudioWrapObserver;
  private MutableLiveData<MixingPlayModel> mItemPlayingObserver;
  private MutableLiveData<AudioWrap> mPlayCompletionObserver;
  private MutableLiveData<String> mToastObserver;
  private MutableLiveData<List<Music>> mTryListeningObserver;
  private AudioWrap mItemPlayingAudio;
  private float mCurrentPosition;

  /**
   * The playback listener is registered once here; it keeps the position that seekTo reads and
   * reports the finished item before clearing it.
   */
  public AudioMixingUseCase(Context context, ArrayList<Audio> extras) {
    mContext = context;
    mAudioEditor = new AlvaZaAudioEditorFactory(context).getFeeAudioEditor();
    mStoreRepository = new StoreRepository();

    mAudioWrapData = audioToAudioWrap(extras);
    mAudioEditor.setOnPlaybackListener(new AlvaZaAudioEditor.PlayerListenerStub() {
      @Override
      public void onGetCurrentPosition(float position) {
        mCurrentPosition = position;
      }

      @Override
      public void onPlayerCompletion() {
        if (mPlayCompletionObserver != null) {
          mPlayCompletionObserver.setValue(mItemPlayingAudio);
        }

        mItemPlayingAudio = null;
      }
    });
  }

  public AudioMixingUseCase addAudioWrapObserver(
      MutableLiveData<List<AudioWrap>> audioWrapObserver) {
    mAudioWrapObserver = audioWrapObserver;
    return this;
  }

  public AudioMixingUseCase addItemPlayingObserver(
      MutableLiveData<MixingPlayModel> playingAudioObserver) {
    mItemPlayingObserver = playingAudioObserver;
    return this;
  }

  public AudioMixingUseCase addPlayCompletionObserver(MutableLiveData<AudioWrap> observer) {
    mPlayCompletionObserver = observer;
    return this;
  }

  public AudioMixingUseCase addToastObserver(MutableLiveData<String> observer) {
    mToastObserver = observer;
    return this;
  }

  public AudioMixingUseCase addTryListeningObserver(MutableLiveData<List<Music>> observer) {
    mTryListeningObserver = observer;
    return this;
  }

  /**
   * With fewer than two clips only a toast is shown. Otherwise any playing preview is toggled off,
   * the Music ranges are configured, and the export reports through the listener below.
   */
  public void audioMixing(boolean fixedDuration, boolean fixMax, PayStrategy payStrategy) {
    if (mAudioWrapData.size() < 2) {
      if (mToastObserver != null) {
        mToastObserver.setValue("至少选择2个音频");
      }
      return;
    }

    // With nothing playing, null equals null, so this still takes the pause branch and posts an
    // empty play model.
    itemPlay(mItemPlayingAudio);
    configMusic(fixedDuration, fixMax);
    String outputPath = FileUtils.getTempFileNameForSdcard(AUDIO_MIXING_PREFIX,
        AUDIO_MIXING_EXTENSION);
    mAudioEditor.audioMixing(mAudioWrapData, outputPath, payStrategy,
        new AlvaZaAudioEditor.ExportListenerStub() {

          // Cancel and failure both end the progress as unsuccessful and publish an empty path.
          @Override
          protected void exportCancel() {
            getProgressUiViewModel().getProgressEndObserver().setValue(false);
            setResult("", false, BaseVirtual.WHAT_EXPORT_CANCEL, "音频混合取消");
          }

          @Override
          protected void exportFailed(int errorType) {
            getProgressUiViewModel().getProgressEndObserver().setValue(false);
            setResult("", false, errorType, "音频混合失败");
          }

          @Override
          protected void exportSuccess() {
            getProgressUiViewModel().getProgressEndObserver().setValue(true);
            // Only a successful export is stored, and the stored path, not the temporary one, is
            // what gets published.
            String resultPath = mStoreRepository.storeAudio(mContext, outputPath);
            setResult(resultPath, true, BaseVirtual.RESULT_SUCCESS, "音频混合成功");
          }

          @Override
          public void onExportStart() {
            getProgressUiViewModel().getProgressStartObserver().setValue(1000);
          }

          @Override
          public boolean onExporting(int progress, int max) {
            getProgressUiViewModel().getProgressingObserver()
                .setValue(new Pair<>(progress, max));
            return true;
          }
        });
  }

  public void cancelMixing() {
    mAudioEditor.cancelExport();
  }

  /**
   * Returns the shortest and longest crop lengths; lengths 5000, 3000 and 8000 give (3000, 8000).
   * A min of 0 counts as unset, so zero-length clips at the head of the list are passed over.
   */
  public Pair<Integer, Integer> exportDuration() {
    int min = 0;
    int max = 0;

    for (AudioWrap item : mAudioWrapData) {
      int duration = (int) (item.getCropEndTime() - item.getCropStartTime());
      if (min == 0) {
        min = duration;
      }

      min = Math.min(duration, min);
      max = Math.max(duration, max);
    }

    return new Pair<>(min, max);
  }

  public void itemPause(AudioWrap audioWrap) {
    if (audioWrap == mItemPlayingAudio) {
      mAudioEditor.pause();
    }
  }

  /**
   * Works as a toggle: passing the playing item pauses it and clears the current item. Another
   * item starts from its crop start, in seconds, when that start is above zero, or from its Music
   * otherwise; the posted model carries the new and the previous item.
   */
  public void itemPlay(AudioWrap item) {
    if (mItemPlayingAudio == item) {
      mAudioEditor.pause();
      mItemPlayingObserver.setValue(new MixingPlayModel(null, mItemPlayingAudio));
      mItemPlayingAudio = null;
      return;
    }

    if (item.getCropStartTime() > 0) {
      mAudioEditor.play(item.getNativeAudio(), item.getCropStartTime() / 1000f);
    } else {
      mAudioEditor.play(item.getMusic());
    }

    mItemPlayingObserver.setValue(new MixingPlayModel(item, mItemPlayingAudio));
    mItemPlayingAudio = item;
  }

  public void itemStop() {
    if (mAudioEditor != null) {
      mAudioEditor.stop();
    }
  }

  @Override
  public void onCreate(LifecycleOwner owner) {
    owner.getLifecycle().addObserver(mAudioEditor);
    onCreateTask();
  }

  @Override
  public void onDestroy(LifecycleOwner owner) {
    mAudioEditor.release();
  }

  public void onNewIntent(ArrayList<Audio> extras) {
    mAudioWrapData = audioToAudioWrap(extras);
    onCreateTask();
  }

  @Override
  public void onPause(LifecycleOwner owner) {
    super.onPause(owner);
    // Reuses the toggle in itemPlay to stop whichever preview is playing when the owner pauses.
    itemPlay(mItemPlayingAudio);
  }

  /**
   * The item is paused if it is the one playing, and playback stops before removal; observers
   * receive a copy of the list.
   */
  public void removeItem(int position) {
    itemPause(mAudioWrapData.get(position));
    mAudioEditor.stop();
    mAudioWrapData.remove(position);
    mAudioWrapObserver.setValue(new ArrayList<>(mAudioWrapData));
  }

  /**
   * Acts only on the playing item: it resumes if playback is already past the crop start,
   * otherwise it jumps to the crop start.
   */
  public void seekTo(AudioWrap item) {
    if (item == mItemPlayingAudio) {
      if (mCurrentPosition > item.getCropStartTime() / 1000f) {
        mAudioEditor.start();
      } else {
        mAudioEditor.seekTo(item.getCropStartTime() / 1000f);
      }
    }
  }

  public void tryListening(boolean fixedDuration, boolean fixMax) {
    if (mTryListeningObserver != null) {
      mTryListeningObserver.setValue(configMusic(fixedDuration, fixMax));
    }
  }

  /**
   * Appends to the existing list when there is one, so onNewIntent adds clips rather than
   * replacing them. A missing duration falls back to the Music duration times 1000, so 3.5 becomes
   * 3500.
   */
  private List<AudioWrap> audioToAudioWrap(ArrayList<Audio> extras) {
    List<AudioWrap> audioWraps = new ArrayList<>();
    if (mAudioWrapData != null) {
      audioWraps = mAudioWrapData;
    }

    for (Audio item : extras) {
      long duration = item.getDurations();
      Music music = createMusic(item.getUrl());
      if (duration <= 0) {
        duration = (long) (music.getDuration() * 1000);
      }
      AudioWrap audioWrap = new AudioWrap(0, duration, 100, item, music);
      audioWrap.setUrl(item.getUrl());
      audioWraps.add(audioWrap);
    }
    return audioWraps;
  }

  /**
   * Each Music plays its crop window divided by 1000 and by default fills a timeline of the crop's
   * length. With fixedDuration and fixMax every timeline stretches to the longest crop, and
   * fixedDuration alone keeps each clip's own length. Without fixedDuration every timeline is cut
   * to the shortest, so crops of 5000 and 3000 both get 0 to 3.
   */
  private List<Music> configMusic(boolean fixedDuration, boolean fixMax) {
    final List<Music> list = new ArrayList<>(mAudioWrapData.size());
    for (AudioWrap item : mAudioWrapData) {
      Music music = item.getMusic();
      music.setTimeRange(item.getCropStartTime() / 1000f, item.getCropEndTime() / 1000f);
      music.setTimelineRange(0, (int) (item.getCropEndTime() - item.getCropStartTime()) / 1000f);
      Pair<Integer, Integer> duration = exportDuration();
      int min = duration.first;
      int max = duration.second;

      if (fixedDuration) {
        if (fixMax) {
          music.setTimelineRange(0, max / 1000f);
        }
      } else {
        music.setTimelineRange(0, min / 1000f);
      }
      list.add(music);
    }
    return list;
  }

  private Music createMusic(String url) {
    Music music = BaseVirtual.createMusic(url);
    music.setMixFactor(100);
    if (music.getSpeed() == 0) {
      music.setSpeed(1);
    }
    return music;
  }

  /**
   * Publishes the list and a preview setup in which each clip keeps its own length.
   */
  private void onCreateTask() {
    if (mAudioWrapObserver != null) {
      mAudioWrapObserver.setValue(mAudioWrapData);
    }
    tryListening(true, false);
  }

  /**
   * Wraps the single path in a list tagged 20006 and uses postValue, so it can be called from any
   * thread.
   */
  private void setResult(String resultPath, boolean success, int code, String message) {
    List<String> resultList = new ArrayList<>();
    resultList.add(resultPath);
    editResult.postValue(new DataResult<>(
        new EditorResult(resultList, 20006),
        new ResultStatus(code, success, message)));
  }
}
