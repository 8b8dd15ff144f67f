/*
 * Shows a folder-by-folder browser of local audio or video files for the picking screen, where the
 * user can step into folders or pick files. A fragment-scoped FilesPathViewModel loads folder
 * contents and search results and reports the current path and a loading flag. An activity-scoped
 * PickingFileViewModel carries the function code, selections, search keyword, sort order and back
 * presses. onViewCreated builds the adapters and common observers, then onStart wires item clicks
 * and, by function code, either the audio or the video observers.
 */
package com.fenvavan.solnero.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.adapter.AudioPathAdapter;
import com.fenvavan.solnero.adapter.VideoPathAdapter;
import com.fenvavan.solnero.base.BaseFragment;
import com.fenvavan.solnero.sort.ISort;
import com.fenvavan.solnero.vm.FilesPathViewModel;
import com.fenvavan.solnero.vm.PickingFileViewModel;

import java.util.List;

public class FilesPathFragment extends BaseFragment {
    private LinearLayout mScanPathBack;
    private RecyclerView mFilesRecyclerView;
    private TextView mScanPathText;
    private PickingFileViewModel mPickingFileViewModel;
    private FilesPathViewModel mViewModel;
    private AudioPathAdapter mAudioPathAdapter;
    private VideoPathAdapter mVideoPathAdapter;

    private ProgressBar mLoadingProgressBar;
    /**
     * Mirrors the last loading flag from the view model; while true, onStart skips wiring clicks
     * and observers.
     */
    private boolean isSearching = false;

    public FilesPathFragment() {
    }

    public static FilesPathFragment newInstance() {
        return new FilesPathFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_files_path;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This block runs only when no load is in progress, so the showEmptyView call below always
        // receives true and the empty view stays up until an observer delivers a list.
        if (!isSearching) {
            mAudioPathAdapter.setOnItemClickListener((position, item, view) -> onAudioItemClick(item));
            mVideoPathAdapter.setOnItemClickListener((position, item, view) -> onVideoItemClick(item));
            int function = mPickingFileViewModel.getFunction();
            // functions 20008 and 200151 pick videos, all others pick audios
            if (function != 20008 && function != 200151) {
                initAudioObserver();
            } else {
                initVideoObserver();
            }
            showEmptyView(!isSearching);
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This view is toggled by onLoadingChanged: visible while the view model reports loading,
        // gone otherwise.
        mScanPathBack = mRootView.findViewById(R.id.files_path_back);

        mFilesRecyclerView = mRootView.findViewById(R.id.files_path_list);
        mFilesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAudioPathAdapter = new AudioPathAdapter();
        mVideoPathAdapter = new VideoPathAdapter();
        // Both adapters share one list; only the adapter matching the function code gets observers
        // and data, so the other contributes no rows.
        mFilesRecyclerView.setAdapter(new ConcatAdapter(mAudioPathAdapter,mVideoPathAdapter));
        // No item animator, so list replacements and selection refreshes redraw without change
        // animations.
        mFilesRecyclerView.setItemAnimator(null);
        initCommonObserver();
    }

    private void initCommonObserver() {
        // Scoped to the activity, so selections, search keyword, sort order and back presses are
        // shared beyond this fragment; this must be set before onStart reads the function code.
        mPickingFileViewModel = new ViewModelProvider(requireActivity()).get(PickingFileViewModel.class);
        FilesPathViewModel.FilesPathViewModelFactory factory = new FilesPathViewModel.FilesPathViewModelFactory(requireActivity().getApplication(), mPickingFileViewModel.getFunction());
        // Scoped to this fragment and built with the function code, so the loader knows which
        // media type to fetch.
        mViewModel = new ViewModelProvider(this, factory).get(FilesPathViewModel.class);
        getLifecycle().addObserver(mViewModel);
        // Each folder change is pushed up to the shared model so the rest of the screen sees the
        // current path.
        mViewModel.getCurrentPathObserver().observe(getViewLifecycleOwner(), this::onCurrentPathChanged);

        mPickingFileViewModel.getBackPressedObserver().observe(getViewLifecycleOwner(), this::handleBackPressed);

        // 搜索的点击监听
        mPickingFileViewModel.getSearchObserver().observe(getViewLifecycleOwner(), this::onSearchKeywordChanged);

        // 加载中的监听
        mViewModel.getLoadingObserver().observe(getViewLifecycleOwner(), this::onLoadingChanged);
    }

    private void initAudioObserver() {
        mViewModel.getAudiosDataObserver().observe(getViewLifecycleOwner(), this::showAudioData);
        mPickingFileViewModel.getSelectedAudiosObserver().observe(getViewLifecycleOwner(), this::onSelectedAudiosChanged);
        // 搜索的结果监听
        mViewModel.getSearchAudioObserver().observe(getViewLifecycleOwner(), this::onAudioSearchResult);
        // 排序变化的监听
        mPickingFileViewModel.getFilesSortObserver().observe(getViewLifecycleOwner(), this::sortAudios);
    }

    private void sortAudios(ISort.SortMethod method) {
        mAudioPathAdapter.sort(method);
    }

    private void onAudioSearchResult(List<Audio> searchResult) {
        // An empty result swaps the hint text for a message naming the last keyword; the list is
        // still submitted so the old rows are cleared.
        if (searchResult.isEmpty()) {
            setEmptyHintText(getString(R.string.picking_file_search_audio_empty_result, mViewModel.getLastKeyWord()));
        }
        showAudioData(searchResult);
    }

    private void onSelectedAudiosChanged(List<Audio> audios) {
        mAudioPathAdapter.updateSelectedAudios(audios);
    }

    private void showAudioData(List<Audio> audios) {
        showEmptyView(audios.isEmpty());
        mAudioPathAdapter.submitList(audios);
    }


    //########## 视频的监听相关 ############

    private void initVideoObserver() {
        mViewModel.getVideoDataObserver().observe(getViewLifecycleOwner(), this::showVideoData);
        mPickingFileViewModel.getSelectedVideoObserver().observe(getViewLifecycleOwner(), this::onSelectedVideoChanged);
        mViewModel.getSearchVideoObserver().observe(getViewLifecycleOwner(), this::onVideoSearchResult);
        mPickingFileViewModel.getFilesSortObserver().observe(getViewLifecycleOwner(), this::sortVideos);
    }

    private void onVideoSearchResult(List<Video> searchResult) {
        if (searchResult.isEmpty()) {
            setEmptyHintText(getString(R.string.picking_file_search_video_empty_result, mViewModel.getLastKeyWord()));
        }
        showVideoData(searchResult);
    }

    private void showVideoData(List<Video> videos) {
        showEmptyView(videos.isEmpty());
        mVideoPathAdapter.submitList(videos);
    }

    private void sortVideos(ISort.SortMethod method) {
        mVideoPathAdapter.sort(method);
    }

    private void onSelectedVideoChanged(Pair data) {
        mVideoPathAdapter.updateSelectedVideo(data);
    }

    private void onAudioItemClick(Audio audio) {
        // A directory entry loads that folder's contents through the view model; any other entry
        // goes to the shared selection.
        if (audio.isDir()) {
            mViewModel.loadLocalAudios(audio.getUrl());
        } else {
            mPickingFileViewModel.updateSelected(audio);
        }
    }

    private void onVideoItemClick(Video video) {
        if (video.isDirectory()) {
            mViewModel.loadLocalVideos(video.getPath());
        } else {
            mPickingFileViewModel.updateSelectedVideo(video);
        }
    }

    /**
     * 显示空提示
     *
     * @param isShow
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            mFilesRecyclerView.setVisibility(View.GONE);
            setEmptyViewVisibility(View.VISIBLE);
        } else {
            mFilesRecyclerView.setVisibility(View.VISIBLE);
            setEmptyViewVisibility(View.GONE);
        }
    }



    private void onLoadingChanged(Boolean isLoading) {
        // isSearching is set first so a restart during loading skips onStart's setup; when loading
        // ends, showEmptyView(false) shows the list again before showAudioData or showVideoData
        // may hide it for an empty result.
        isSearching = isLoading;
        int loadingVisibility = isLoading ? View.VISIBLE : View.GONE;
        mScanPathBack.setVisibility(loadingVisibility);
        showEmptyView(isLoading);
    }

    // 处理返回按钮的监听
    private void handleBackPressed(String path) {
        // The path from the shared back-press event is handed to the view model unchanged.
        mViewModel.onBackPressed(path);
    }


    //########## 搜索的点击监听 ############


    private void onCurrentPathChanged(String path) {
        mPickingFileViewModel.updateCurrentPath(path);
    }

    private void onSearchKeywordChanged(String keyword) {
        // Runs while this fragment is resumed, or at any time for an empty keyword, so clearing a
        // search also reaches a fragment in the background; the list stays hidden until a search
        // result arrives.
        if (isResumed() || TextUtils.isEmpty(keyword)) {
            mFilesRecyclerView.setVisibility(View.GONE);
            mViewModel.doSearch(keyword);
        }
    }
}
