/*
 * Builds a fixed list of feature items, each made of an icon, a color, a title and a numeric id.
 * The items are emitted from an RxJava Observable on the io scheduler and collected on the Android
 * main thread. The full list is set on mMainObserver only when the stream completes. Callers
 * therefore observe getMainObserver and then call getMainList, which returns before the list
 * exists.
 */
package com.fenvavan.solnero.manager;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.fenvavan.R;
import com.fenvavan.solnero.bean.MainItemBean;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainManager extends BaseManager {

    /**
     * Holds the finished item list. It stays null until the first getMainList run completes, and
     * each run publishes a new list.
     */
    private final MutableLiveData<List<MainItemBean>> mMainObserver = new MutableLiveData<>();

    private Context mContext;

    public MainManager(Context context) {
        this.mContext = context;
    }

    /**
     * Runs asynchronously and returns at once; the result reaches callers only through
     * getMainObserver.
     */
    public void getMainList() {
        // The list is filled only in onNext, which observeOn delivers on the main thread, so the
        // io thread never touches it.
        List<MainItemBean> listMainItem = new ArrayList<>();

        // Items appear in emission order, not id order; for example, the 20013 item comes after
        // 20021. The later items pass literal titles instead of string resources.
        Observable.create(new ObservableOnSubscribe<MainItemBean>() {
            @Override
            public void subscribe(ObservableEmitter<MainItemBean> emitter) throws Throwable {
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_crop, R.color.color_0A6BFC, mContext.getString(R.string.main_chop), 20001));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_pitch_shift, R.color.color_404DDF, mContext.getString(R.string.main_pitch_shift), 20002));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_fade_in_and_fade_out, R.color.color_7C8BFF, mContext.getString(R.string.main_fade_in_and_fade_out), 20003));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_changer, R.color.color_0050FC, mContext.getString(R.string.main_audio_changer), 20004));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_compression, R.color.color_0A6BFC, mContext.getString(R.string.main_audio_compression), 20005));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_mixing, R.color.color_404DDF, mContext.getString(R.string.main_audio_mixing), 20006));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_format_conversion, R.color.color_7C8BFF, mContext.getString(R.string.main_audio_format_conversion), 20007));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_video_extraction_audio, R.color.color_0050FC, mContext.getString(R.string.main_video_extraction_audio), 20008));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_accompaniment_extraction, R.color.color_0A6BFC, mContext.getString(R.string.main_accompaniment_extraction), 20009));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_merge, R.color.color_404DDF, mContext.getString(R.string.main_audio_merge), 20010));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_stereo_separation, R.color.color_7C8BFF, mContext.getString(R.string.main_stereo_separation), 20011));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_stereo_synthesis, R.color.color_0050FC, mContext.getString(R.string.main_stereo_synthesis), 20012));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_drop_noise, R.color.color_0A6BFC, "音频降噪", 20014));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_video_bond, R.color.color_404DDF, "音视频合成", 200151));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_track_convert, R.color.color_7C8BFF, "单声道变双声道", 20016));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_equalizer, R.color.color_0050FC, "均衡器", 20017));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_human_extract, R.color.color_404DDF, "人声提取", 20018));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_eche_effect, R.color.color_7C8BFF, "回声效果", 20019));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_chorus_effect, R.color.color_0050FC, "合唱效果", 20020));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_stereo_encircle, R.color.color_0A6BFC, "立体声环绕", 20021));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_playback, R.color.color_404DDF, "音频倒放", 20013));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_null, R.color.color_7C8BFF, "空白音频", 20022));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_info, R.color.color_404DDF, "修改音频信息", 20023));
                emitter.onNext(new MainItemBean(R.drawable.icon_sdk_audio_cover, R.color.color_7C8BFF, "音乐封面", 200241));
                // onComplete is what triggers publishing below; without it, observers would never
                // receive the list.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程回到数据
                .subscribe(new Observer<MainItemBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MainItemBean value) {
                        listMainItem.add(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // setValue is allowed here because observeOn delivers onComplete on the
                        // main thread; the whole list arrives in one update.
                        mMainObserver.setValue(listMainItem);
                    }
                });
    }

    public MutableLiveData<List<MainItemBean>> getMainObserver() {
        return mMainObserver;

    }
}
