/*
 * Builds the picker's clip tab from the device's full audio list, keeping only files whose parent
 * folder is named exactly "audio". It stores that subset as mAudioList before the base class
 * builds the list view, so filtering, sorting and picking all work on the clips alone. This
 * setArguments takes no Context and leaves mContext as it was.
 */
package com.fenvavan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvavan.entity.Audio;
import com.fenvavan.util.AudioUtils;
import com.fenvavan.util.FileSortHelper;

import java.io.File;
import java.util.ArrayList;

/** The picker's tab of the clips: the media files kept in a folder named "audio" (the tools' results). */
public class ClipFragment extends MediaLibraryFragment {

    public void setArguments(boolean multiSelect, boolean isThree, boolean isStereoMerge) {
        this.isMultiSelect = multiSelect;
        this.isThree = isThree;
        this.isStereoMerge = isStereoMerge;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<Audio> clips = new ArrayList<>();
        // For example, /x/audio/a.mp3 is kept, while /x/audio/sub/b.mp3 (parent "sub") and
        // /x/Audio/c.mp3 are dropped, because the match is exact and case-sensitive.
        for (Audio a : AudioUtils.getAllAudioSongs(requireContext(), new FileSortHelper())) {
            File parent = a.getUrl() == null ? null : new File(a.getUrl()).getParentFile();
            if (parent != null && "audio".equals(parent.getName())) {
                clips.add(a);
            }
        }
        // Set before calling the base onCreateView, whose showList reads it; each new view reads
        // the device list again.
        mAudioList = clips;
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
