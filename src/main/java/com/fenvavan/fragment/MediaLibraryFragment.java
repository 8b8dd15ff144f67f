/*
 * Shows a filterable, sortable list of audio files to pick from. mAudioList is the full list and
 * shown is the filtered copy the adapter displays. The adapter reports positions in shown, and
 * onItemClick maps them back to indexes in mAudioList before storing them and toggling the Next
 * button. setArguments must be called before onCreateView, which builds the adapter from those
 * flags. setP called before the view exists is kept in startPosition and applied once the adapter
 * is built.
 */
package com.fenvavan.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.adapter.AudioPickerAdapter;
import com.fenvavan.entity.Audio;
import com.fenvavan.interfaces.SetNextVisibility;
import com.fenvavan.util.FileSortHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * The picker's tab of the media library: a list of audio files to pick one (or several) from. The
 * picked rows are currentSelectionPosition / cuurentSelectionPositions; the Next button shows
 * while something is picked.
 */
public class MediaLibraryFragment extends Fragment implements AudioPickerAdapter.OnItemClickListener {
    /**
     * Index into mAudioList, not into the filtered rows; -1 means nothing is picked.
     */
    public int currentSelectionPosition = -1;
    /**
     * Indexes into mAudioList for multi-pick; set to null when the adapter reports no list.
     */
    public ArrayList<Integer> cuurentSelectionPositions = new ArrayList<>();

    protected Context mContext;
    protected boolean isMultiSelect, isThree, isStereoMerge;
    /**
     * Sorted in place by refreshdata and replaced by addListAudio or subclasses.
     */
    protected ArrayList<Audio> mAudioList = new ArrayList<>();
    /**
     * Refilled by showList each time and handed to the adapter.
     */
    private final ArrayList<Audio> shown = new ArrayList<>();
    private SetNextVisibility nextVisibility;
    private AudioPickerAdapter adapter;
    /**
     * Kept lower-case; empty means every file is shown.
     */
    private String search = "";
    private int startPosition = -1;

    public void setArguments(Context context, boolean multiSelect, boolean isThree, boolean isStereoMerge) {
        this.mContext = context;
        this.isMultiSelect = multiSelect;
        this.isThree = isThree;
        this.isStereoMerge = isStereoMerge;
    }

    public void setVisibility(SetNextVisibility nextVisibility) {
        this.nextVisibility = nextVisibility;
    }

    public void addListAudio(ArrayList<Audio> list) {
        // A null list becomes empty; the caller's list is kept, not copied, so refreshdata later
        // sorts that same object.
        mAudioList = list == null ? new ArrayList<>() : list;
        showList();
    }

    /** Starts with this row picked (the picker opened to edit a pick). */
    public void setP(int position) {
        // Kept for onCreateView in case the adapter doesn't exist yet.
        startPosition = position;
        currentSelectionPosition = position;
        if (adapter != null) {
            adapter.setP(position);
        }
    }

    /** Shows only the files whose name holds the text. */
    public void setSearchC(String text) {
        // Lower-cased with the same locale as the names in showList, so the match ignores case.
        search = text == null ? "" : text.toLowerCase(Locale.ROOT);
        showList();
    }

    public void refreshdata(FileSortHelper.SortMethod method) {
        FileSortHelper helper = new FileSortHelper();
        helper.setSortMethod(method);
        Collections.sort(mAudioList, helper.getComparator());
        showList();
    }

    protected void showList() {
        // With search "rock", "Rock Song.mp3" stays and "jazz.mp3" goes; a null name counts as ""
        // and shows only while search is empty.
        shown.clear();
        for (Audio a : mAudioList) {
            String name = a.getName() == null ? "" : a.getName();
            if (search.isEmpty() || name.toLowerCase(Locale.ROOT).contains(search)) {
                shown.add(a);
            }
        }
        // Before onCreateView there is no adapter, and showList runs again there.
        if (adapter != null) {
            adapter.addAudioList(shown);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_audio_list, container, false);
        RecyclerView list = view.findViewById(R.id.rv_audio);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AudioPickerAdapter(getContext(), isMultiSelect, isThree, isStereoMerge, false);
        // The adapter starts with this same list object, so it sees the picks made before the view
        // existed.
        adapter.setCuurentSelectionPositions(cuurentSelectionPositions);
        adapter.setOnItemClickListener(this);
        if (startPosition >= 0) {
            adapter.setP(startPosition);
        }
        list.setAdapter(adapter);
        showList();
        return view;
    }

    @Override
    public void onItemClick(int position, ArrayList<Integer> positions, View v) {
        // The adapter's position is a row of shown; stored picks are indexes of mAudioList.
        currentSelectionPosition = toFullIndex(position);
        if (positions != null) {
            ArrayList<Integer> full = new ArrayList<>();
            for (Integer p : positions) {
                // A null entry stays null rather than being mapped.
                full.add(p == null ? null : toFullIndex(p));
            }
            cuurentSelectionPositions = full;
        } else {
            cuurentSelectionPositions = positions;
        }
        if (nextVisibility != null) {
            // Next shows for a single pick (position 0 or more) or a non-empty multi-pick;
            // position -1 with no list or an empty one hides it.
            if (position >= 0 || (positions != null && !positions.isEmpty())) {
                nextVisibility.setNextSo();
            } else {
                nextVisibility.setNextGone();
            }
        }
    }

    private int toFullIndex(int position) {
        // Out-of-range positions pass through unchanged, so -1 stays -1.
        if (position < 0 || position >= shown.size()) {
            return position;
        }
        // Audio does not override equals, so indexOf matches the same object: with full [A, B, C]
        // and shown [B], row 0 maps to 1.
        return mAudioList.indexOf(shown.get(position));
    }
}
