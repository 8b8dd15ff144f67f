/*
 * Filters an in-memory audio list by a keyword on the calling thread. Matches, or the whole list
 * for an empty query, are sorted by the given mode and set on the observer. The match list is kept
 * for getSearchAudio.
 */
package com.fenvavan.solnero.domain;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.fenvavan.entity.Audio;
import com.fenvavan.solnero.data.model.FileSortModel;
import com.fenvavan.solnero.sort.MediaSortHelper;

import java.util.ArrayList;
import java.util.List;

public class SearchAudioUseCase extends BaseUseCase {
    private List<Audio> searchAudio;
    private MutableLiveData<List<Audio>> mAudioDataObserver;

    private void emitterData(List<Audio> audioList, FileSortModel.ModeItem time) {
        if (mAudioDataObserver != null)
            mAudioDataObserver.setValue(MediaSortHelper.getInstance().sortAudio(audioList, time));
    }

    public SearchAudioUseCase addAudioDataObserver(MutableLiveData<List<Audio>> observer) {
        mAudioDataObserver = observer;
        return this;
    }

    public void audioSearch(List<Audio> allAudioList, String queryKeyword, String oldKeyword, FileSortModel.ModeItem time, Callback<String> callback) {
        // The list is reset before the early returns, so a repeated keyword or an empty query
        // leaves getSearchAudio empty.
        searchAudio = new ArrayList<>();
        if (TextUtils.equals(queryKeyword, oldKeyword)) {
            return;
        }
        if (TextUtils.isEmpty(queryKeyword)) {
            if (callback != null) callback.onValueChange(queryKeyword);
            // An empty query shows the full list, sorted.
            emitterData(allAudioList, time);
            return;
        }
        for (Audio audio : allAudioList) {
            // Matching is a case-insensitive substring test: "Song.mp3" matches "song".
            if (audio.getDisplay_name().toUpperCase().contains(queryKeyword.toUpperCase())) {
                searchAudio.add(audio);
            }
        }

        emitterData(searchAudio, time);

        if (callback != null) {
            callback.onValueChange(queryKeyword);
        }
    }

    public List<Audio> getSearchAudio() {
        return searchAudio;
    }
}
