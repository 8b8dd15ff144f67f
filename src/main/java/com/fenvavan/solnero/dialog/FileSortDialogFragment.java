/*
 * Bottom sheet that lets the user choose one sort mode, either for the file library or for picking
 * audio files. newInstance stores the type in the arguments. initView builds the list, and
 * initData then loads the available modes, preselects the mode saved in SharedFileUtils for that
 * type and submits them. Row taps move the single selection flag, and confirm reports the selected
 * ModeItem to the IFileSortListener set through setFileSortListener before closing. The dialog
 * itself writes no preference.
 */
package com.fenvavan.solnero.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.solnero.IListener.IFileSortListener;
import com.fenvavan.solnero.adapter.SortFilesAdapter;
import com.fenvavan.solnero.data.model.FileSortModel;
import com.fenvavan.solnero.utils.SharedFileUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FileSortDialogFragment extends BaseDialogFragment {
    private SortFilesAdapter mAdapter;
    private List<FileSortModel.ModeItem> mList = new ArrayList();//排序的数据源
    /**
     * Type values for newInstance. TAG_FILELIBRARY selects the file-library preference; any other
     * value, including the default 0 when there are no arguments, selects the picking-file one.
     */
    public final static int TAG_FILELIBRARY = 1048577;//弹框类型 文件库
    public final static int TAG_PICKINGFILE = 1048578;//弹框类型 挑选音频文件
    private Button mDetermineBtn;
    private IFileSortListener mFileSortListener;
    private int mType;
    private SharedFileUtils mSharedFileUtils;

    public FileSortDialogFragment() {
    }

    public static FileSortDialogFragment newInstance(int type) {
        FileSortDialogFragment fragment = new FileSortDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_sort_files_layout;
    }

    @Override
    void initView() {
        mDetermineBtn = mRootView.findViewById(R.id.sort_files_determine);
        RecyclerView mRecyclerView = mRootView.findViewById(R.id.sort_files_list);
        // Same button as above. The dismiss-only listener set here is replaced in initListener, so
        // a confirm tap reports the choice before closing.
        mDetermineBtn = (Button) getView(R.id.sort_files_determine);
        mDetermineBtn.setOnClickListener(view -> {
            onDismissClick(view);
        });
        mSharedFileUtils = SharedFileUtils.getInstance(getContext());
        //设置RecyclerView的相关属性
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new SortFilesAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // initData needs mSharedFileUtils and mAdapter, so it must run after both are created
        // above.
        initData();
        initListener();
    }


    /**
     * item点击事件监听
     */
    private void onModeItemClick(int position,
                                 FileSortModel.ModeItem item,
                                 int selectIndex) {
        // selectIndex receives the adapter's third callback value. Example: with three modes,
        // index 0 selected and a tap reporting index 2, the flags end as false, false, true.
        // Tapping an already selected item changes nothing.
        if (item.isSelect() == false) {//没有被选中才会修改选择数据
            for (int i = 0; i < mList.size(); i++) {
                if (i == selectIndex) {
                    mList.get(i).setSelect(true);
                } else {
                    mList.get(i).setSelect(false);
                }
            }
        }
        // The flags are changed in place on the same objects, so a full refresh is used to redraw
        // the rows.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置事件监听
     */
    private void initListener() {
        //item点击事件
        mAdapter.setOnItemClickListener((viewHolder, newState, position) -> {
            onModeItemClick(viewHolder, newState, position);
        });
        //确认按钮点击事件
        mDetermineBtn.setOnClickListener(view -> {
            onSortConfirmClick(view);
        });
    }

    /**
     * 确定按钮点击事件
     */
    @SensorsDataInstrumented
    private void onSortConfirmClick(View view) {
        List<FileSortModel.ModeItem> list = mAdapter.getCurrentList();
        // Reports only the first selected item. If none is selected, nothing is reported, but the
        // dialog still closes.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelect()) {
                if (mFileSortListener != null) {
                    mFileSortListener.fileSort(list.get(i));
                }
                break;
            }
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mList.clear();
        List<FileSortModel.ModeItem> list = FileSortModel.getSortMode(requireContext());
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
        }
        FileSortModel.ModeItem item = null;
        if (mType == TAG_FILELIBRARY) {
            item = mSharedFileUtils.getFileLibrarySortModeItem();//设置文件库的相关
        } else {
            item = mSharedFileUtils.getFileSortModeItem();//设置挑选音频文件的相关
        }
        // If no saved mode exists, the select flags stay as getSortMode returned them.
        if (item != null) {
            for (int i = 0; i < list.size(); i++) {
                // Matched by getMode value, so the saved item need not be one of the list's
                // objects.
                if (list.get(i).getMode() == item.getMode()) {
                    list.get(i).setSelect(true);
                } else {
                    list.get(i).setSelect(false);
                }
            }
        }
        mList.addAll(list);
        mAdapter.submitList(mList);
    }


    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }


    /**
     * Held only in a field, so it must be set again after the fragment is recreated. With no
     * listener set, confirm only closes the dialog.
     */
    public void setFileSortListener(IFileSortListener fileSortListener) {
        this.mFileSortListener = fileSortListener;
    }

    /**
     * 关闭弹窗
     */
    @SensorsDataInstrumented
    private void onDismissClick(View view) {
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
