/*
 * Shows one tab of the media picking screen as a flat list of audio or video items and forwards
 * taps to the shared selection. The tab index from the arguments picks the data: tabs 0 to 2
 * observe audio lists and tab 3 observes videos, supplied by a fragment-scoped MediaListViewModel
 * built from the tab index and function code. The activity-scoped PickingFileViewModel provides
 * selection, search keyword and sort order. All setup happens in onViewCreated, where the adapters
 * must exist before initOnItemClick and the observers use them.
 */
package com.fenvavan.solnero.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.entity.Video;
import com.fenvavan.solnero.adapter.MediaListAdapter;
import com.fenvavan.solnero.adapter.VideoAdapter;
import com.fenvavan.solnero.base.BaseFragment;
import com.fenvavan.solnero.sort.ISort;
import com.fenvavan.solnero.vm.MediaListViewModel;
import com.fenvavan.solnero.vm.PickingFileViewModel;

import java.util.List;

public class MediaListFragment extends BaseFragment {
    public final static String ARG_TAB_INDEX = "ARG_TAB_INDEX";

    private RecyclerView mRecyclerView;
    private PickingFileViewModel mPickingFileViewModel;
    private Group mEmptyView;
    private MediaListAdapter mAudioAdapter;
    private VideoAdapter mVideoAdapter;
    private MediaListViewModel mMediaListViewModel;
    /**
     * Read from the arguments in onViewCreated; values other than 0 to 3 get no data observer, so
     * nothing is ever submitted to the list.
     */
    int tabIndex;

    public MediaListFragment() {
    }

    public static MediaListFragment newInstance(int index) {
        MediaListFragment fragment = new MediaListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TAB_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_list;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments the tab falls back to 0, which takes the audio path below.
        tabIndex = getArguments() != null ? getArguments().getInt(ARG_TAB_INDEX) : 0;

        mPickingFileViewModel = new ViewModelProvider(requireActivity()).get(PickingFileViewModel.class);
        mEmptyView = mRootView.findViewById(R.id.picking_file_empty_group);
        mRecyclerView = mRootView.findViewById(R.id.picking_file_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Seeded with the shared model's current audio selection; later changes arrive through
        // onSelectedAudiosChanged.
        mAudioAdapter = new MediaListAdapter(mPickingFileViewModel.getSelectedAudios());
        mVideoAdapter = new VideoAdapter();
        // Audio and video adapters share one list; each tab feeds only one of them.
        mRecyclerView.setAdapter(new ConcatAdapter(mAudioAdapter,mVideoAdapter));
        mRecyclerView.setItemAnimator(null);

        MediaListViewModel.MediaListViewModelFactory factory = new MediaListViewModel.MediaListViewModelFactory(requireActivity().getApplication(), tabIndex, mPickingFileViewModel.getFunction());
        mMediaListViewModel = new ViewModelProvider(this, factory).get(MediaListViewModel.class);
        getLifecycle().addObserver(mMediaListViewModel);

        initOnItemClick();

        mPickingFileViewModel.getSearchObserver().observe(getViewLifecycleOwner(), this::onSearchKeywordChanged);
        if (tabIndex == 0 || tabIndex == 1 || tabIndex == 2) {
            initAudioObserver();
        }
        if (tabIndex == 3) {
            initVideoObserver();
        }
        mPickingFileViewModel.getFunction();
        // 监听排序变化
        mPickingFileViewModel.getFilesSortObserver().observe(getViewLifecycleOwner(), this::sortAll);
    }

    private void initOnItemClick() {
        // 设置列表项点击监听
        int function = mPickingFileViewModel.getFunction();
        // functions 20008 and 200151 only react to video items
        if (function != 20008 && function != 200151) {
            mVideoAdapter.setOnItemClickListener((position, item, viewId) -> selectVideoItemFromList(position, item, viewId));
            mAudioAdapter.setOnItemClickListener((position, item, viewId) -> selectAudioItem(position, item, viewId));
        } else {
            mVideoAdapter.setOnItemClickListener((position, item, viewId) -> selectVideoItem(position, item, viewId));
        }
    }

    private void selectAudioItem(int position, Audio item, int viewId) {
        mPickingFileViewModel.updateSelected(item);
    }

    private void selectVideoItemFromList(int position, Video item, int viewId) {
        mPickingFileViewModel.updateSelectedVideo(item);
    }

    private void selectVideoItem(int position, Video item, int viewId) {
        mPickingFileViewModel.updateSelectedVideo(item);
    }

    /**
     * 初始化音频列表
     */
    private void initAudioObserver() {
        mMediaListViewModel.getAudioDataObserver().observe(getViewLifecycleOwner(), this::showAudioData);
        mPickingFileViewModel.getSelectedAudiosObserver().observe(getViewLifecycleOwner(), this::onSelectedAudiosChanged);
    }

    /**
     * 判断是否是空数据，控制空布局告警的显示
     *
     * @param isEmpty true 显示空布局
     */
    private void emptyData(boolean isEmpty) {
        // The empty group and the list swap visibility with INVISIBLE, so both keep their layout
        // space.
        if (isEmpty) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            mEmptyView.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 选中列表点击项目的监听传递函数
     *
     * @param audios 列表项
     */
    private void onSelectedAudiosChanged(List<Audio> audios) {
        mAudioAdapter.updateSelectedAudios(audios);
    }

    /**
     * 音频列表数据绑定
     *
     * @param audios 音频列表数据
     */
    private void showAudioData(List<Audio> audios) {
        emptyData(audios.isEmpty());
        mAudioAdapter.submitList(audios);
    }


//########## 视频的监听相关 ############

    /**
     * 视频列表监听入口
     */
    private void initVideoObserver() {
        mMediaListViewModel.getVideoDataObserver().observe(getViewLifecycleOwner(), this::showVideoData);
        mPickingFileViewModel.getSelectedVideoObserver().observe(getViewLifecycleOwner(), this::onSelectedVideoChanged);
    }

    /**
     * 视频列表数据绑定
     *
     * @param videos 视频列表数据
     */
    private void showVideoData(List<Video> videos) {
        // 判断列表条目是否为空
        emptyData(videos.isEmpty());
        // 更新视频列表数据
        mVideoAdapter.submitList(videos);
    }

    /**
     * 选中列表点击项目的监听传递函数
     *
     * @param data 列表项
     */
    private void onSelectedVideoChanged(Pair data) {
        mVideoAdapter.updateSelectedVideo(data);
    }


    /**
     * 根据 关键词 实现搜索后的过滤功能
     *
     * @param keyword 关键词
     */
    private void onSearchKeywordChanged(String keyword) {
        // Runs while resumed, or for an empty keyword at any time so clearing a search reaches
        // tabs that are not in front; the same audioSearch call is used whatever the tab index.
        if (isResumed() || TextUtils.isEmpty(keyword)) {
            mMediaListViewModel.audioSearch(keyword);
        }
    }

    private void sortAll(ISort.SortMethod method) {
        // Both adapters receive the sort because this method does not check which one holds the
        // tab's data.
        mVideoAdapter.sort(method);
        mAudioAdapter.sort(method);
    }
}
