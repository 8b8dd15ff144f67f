/*
 * Shows one folder's audio entries in a RecyclerView. Tapping a directory hands its path to the
 * listener. Tapping a file toggles it in a pick list, capped at two in stereo-merge mode, at three
 * in three-pick mode and uncapped otherwise. The caller loads each folder through
 * addAllShowFileNames, which copies the entries, resets the single pick and the pick list, and
 * sets every entry's select-file flag. onBindViewHolder draws each row from this shared state: a
 * back bar on row 0 below the root, and a highlight taken from cuurentSelectionPosition in
 * single-select mode or from cuurentSelectionPositions in multi-select mode. Each file tap changes
 * that state, reports it through OnItemClickLictener, then rebinds every row with
 * notifyDataSetChanged.
 */
package com.fenvavan.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.view.CircularImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;

public class FileAudioAdapter extends RecyclerView.Adapter<FileAudioAdapter.ViewHolder> {
    private String TAG = "FileAudioAdapter";
    /**
     * Used for colour and drawable lookups and for the toasts shown when a pick cap is reached.
     */
    private Context mContext;
    /**
     * The adapter's own list of the current folder's entries; every row position is an index into
     * it.
     */
    private  ArrayList<Audio> mAudioList;
    /**
     * Holds the entry of the row being bound; it is read only within that same bind.
     */
    private Audio mAudio;

    /**
     * Single-select pick: the position last tapped, or -1 for none. Rows highlight by comparing
     * against it, and the bind of a row tapped twice in a row sets it back to -1.
     */
    private int cuurentSelectionPosition = -1;

    /**
     * The single selection before the last tap on a file, so a tap on the selected file clears it.
     * Starts at -2 so it matches neither a real position nor -1, which means no selection; the
     * first selection is therefore never toggled off at once.
     */
    private int previousPosition = -2;
    /**
     * Chooses which state drives the highlight: cuurentSelectionPositions when true,
     * cuurentSelectionPosition when false. File taps update both either way.
     */
    private boolean isMultiSelect;

    private boolean isStereoMerge; //立体声合并，最多选两个
    /**
     * Caps the pick list at three, but it is checked only when isStereoMerge is false, so the cap
     * of two wins if both flags are set.
     */
    private boolean isThree; //三选
    /**
     * Positions picked by file taps, in tap order and without duplicates. This same list object is
     * passed to onItemClick, so the receiver sees later changes to it.
     */
    private ArrayList<Integer> cuurentSelectionPositions = new ArrayList<>();

    /**
     * When true, no row shows the back bar. It is set only in addAllShowFileNames, so it stays
     * false until the first call.
     */
    private boolean isRootDirectory;

    /**
     * Fixes the selection mode for the adapter's life; the list starts empty and is filled through
     * addAllShowFileNames.
     */
    public FileAudioAdapter(Context context,boolean isMultiSelects, boolean isThree, boolean isStereoMerges,boolean isRootDirectorys) {
        mContext=context;
        mAudioList = new ArrayList<>();
        isMultiSelect=isMultiSelects;
        isStereoMerge=isStereoMerges;
        this.isThree=isThree;
    }

    /**
     * 显示所有音频文件夹
     *
     * @param audioList
     * @param isDataChanged
     * @param isRootDirectorys
     */
    public void addAllShowFileNames(ArrayList<Audio> audioList, boolean isDataChanged,boolean isRootDirectorys) {
        mAudioList.clear();
        // Entries are copied into the adapter's own list, so later changes to the caller's list
        // don't change the rows. A null or empty list leaves it empty.
        if (audioList != null && audioList.size() > 0) {
            mAudioList.addAll(audioList);
        }
        isRootDirectory=isRootDirectorys;
        // The picked positions belonged to the list before, so a new list starts with none picked.
        cuurentSelectionPositions.clear();
        cuurentSelectionPosition = -1;
        previousPosition = -2;
        // Sets every entry's select-file flag, so getSelectFile returns every URL until
        // setSelectAllFile(false) is called. It also calls notifyDataSetChanged, so rows redraw
        // even when isDataChanged is false.
        setSelectAllFile(true);
        if (isDataChanged) {
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying and without clearing picks; the caller has to call
     * notifyDataSetChanged for the rows to update.
     */
    public void clearUp() {
        if (mAudioList != null)
            mAudioList.clear();
    }

    public Audio getItem(int position) {
        return mAudioList.get(position);
    }

    @Override
    public int getItemCount() {
            // An empty folder still yields one row. onBindViewHolder hides that row's audio part,
            // leaving only the back bar on row 0 when below the root.
            if (mAudioList.size() > 0) {
                return mAudioList.size();
            } else {
                return 1;
            }
    }

    /**
     * Collects the URLs of entries whose select-file flag is set, in list order. Taps never change
     * these flags, so the result can differ from the picks reported by onItemClick.
     */
    public ArrayList<String> getSelectFile() {
        ArrayList<String> mSelectedList = new ArrayList<>();
        if (mAudioList != null)
            for (Audio audio : mAudioList) {
                if (audio.getIsSelectFile())
                    mSelectedList.add(audio.getUrl());
            }
        return mSelectedList;
    }

    /**
     * onItemClick follows a file tap and carries the pick list, onItemClickLictener carries a
     * tapped directory's URL, and the last two come from the back bar's buttons.
     */
    public interface OnItemClickLictener {
        void onItemClick(int position,ArrayList<Integer> selctedPostions);
        void onItemClickLictener(int position,String url);
        void onBackUpperStory();
        void onBackRootDirectory();
    }

    private OnItemClickLictener mOnItemClickLictener;
    /**
     * Must be set before any row is tapped, since every click handler calls it without a check.
     */
    public void setOnItemClickLictener(OnItemClickLictener clickLictener) {
        mOnItemClickLictener = clickLictener;
    }

    public void setSelectAllFile(boolean isSelect) {
        if (mAudioList != null) {
            int count = mAudioList.size();
            for (int i = 0; i < count; i++) {
                mAudioList.get(i).setIsSelectFile(isSelect);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public FileAudioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_file_aduio_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(FileAudioAdapter.ViewHolder mHodler, int position) {
        // Only row 0 carries the back bar, and only below the root folder.
        if (!isRootDirectory) {
            if (position==0){
                mHodler.llBack.setVisibility(View.VISIBLE);
            }else {
                mHodler.llBack.setVisibility(View.GONE);
            }
        }else {
            mHodler.llBack.setVisibility(View.GONE);
        }

        // The extra view shows only on the last row, and only with more than five entries: with
        // six entries, row 5 shows it.
        if (mAudioList.size()>5){
            if (mAudioList.size()-1==position){
                mHodler.view.setVisibility(View.VISIBLE);
            }else {
                mHodler.view.setVisibility(View.GONE);
            }
        }else {
            mHodler.view.setVisibility(View.GONE);
        }

        // With an empty list, the single placeholder row hides its audio part, so getItem is never
        // reached there.
        if (mAudioList.size() > 0) {
            mHodler.rlAudio.setVisibility(View.VISIBLE);
            mAudio = getItem(position);
            mHodler.tvName.setText(mAudio.getDisplay_name());
            mHodler.tvYear.setText(mAudio.getYear());
            // View.setBackground exists only from API 16 on; older devices leave the image's
            // background as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mHodler.ivAudio.setBackground(mContext.getResources().getDrawable(mAudio.getImageRes()));
            }
        } else {
            mHodler.rlAudio.setVisibility(View.GONE);
        }
        mHodler.rlAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The entry's URL is checked on disk to choose between opening a directory and
                // toggling a file pick.
                File mFile = new File(getItem(position).getUrl());
                // A directory tap goes straight to the listener and leaves all pick state
                // untouched.
                if (mFile.isDirectory()) {
                    mOnItemClickLictener.onItemClickLictener(position,getItem(position).getUrl());
                } else {
                    // Keeping the old single pick before moving it lets the bind below detect a
                    // second tap on the same row.
                    previousPosition = cuurentSelectionPosition;
                    cuurentSelectionPosition = position;

                    // At the cap, a new file only shows a toast and the list stays unchanged; an
                    // already picked file is always removed.
                    if (isStereoMerge) {
                        if (!cuurentSelectionPositions.contains(position)) {
                            if (cuurentSelectionPositions.size()<2) {
                                cuurentSelectionPositions.add(position);
                            } else {
                                Toast.makeText(mContext, "立体声合并音乐最多只能选择2个", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // remove(int) takes an index, so the position's index is looked up
                            // first; remove(position) would drop whatever entry sits at that
                            // index.
                            int index = cuurentSelectionPositions.indexOf(position);
                            cuurentSelectionPositions.remove(index);
                        }
                    }else if (isThree){
                        if (!cuurentSelectionPositions.contains(position)) {
                            if (cuurentSelectionPositions.size()<3) {
                                cuurentSelectionPositions.add(position);
                            } else {
                                Toast.makeText(mContext, "最多只能选择三个音频", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            int index = cuurentSelectionPositions.indexOf(position);
                            cuurentSelectionPositions.remove(index);
                        }
                    } else {
                        // Without a cap, each tap flips the position in or out of the list, in
                        // single-select mode too.
                        if (!cuurentSelectionPositions.contains(position)) {
                            cuurentSelectionPositions.add(position);
                        } else {
                            int index = cuurentSelectionPositions.indexOf(position);
                            cuurentSelectionPositions.remove(index);
                        }
                    }
                    // The listener receives the live list, then every row is rebound so the
                    // highlights follow the new state.
                    mOnItemClickLictener.onItemClick(position,cuurentSelectionPositions);
                    notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Listeners are attached again on each bind, replacing the ones a recycled holder kept
        // from its earlier row.
        mHodler.llBackUpperStory.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mOnItemClickLictener.onBackUpperStory();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mHodler.llBackRootDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mOnItemClickLictener.onBackRootDirectory();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Every path sets the checkbox and both text colours, because a recycled holder still
        // shows its previous row's styling.
        if (!isMultiSelect) {

            // Trace: tapping row 3 with nothing picked gives previous -1 and current 3, so row 3
            // turns red. Tapping it again gives previous 3 and current 3, so the row is cleared
            // and current becomes -1.
            if (cuurentSelectionPosition == position) {
                mHodler.checkbox.setChecked(true);
                mHodler.tvName.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
                mHodler.tvYear.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
                // A tap on the file that was already selected clears the selection, so tapping the
                // selected file again deselects it; a rebind without a tap keeps it.
                if (previousPosition == cuurentSelectionPosition) {

                    mHodler.checkbox.setChecked(false);

                    // After this reset, the next rebind draws the row as unselected. A third tap
                    // picks it again, since previous will then be -1.
                    cuurentSelectionPosition = -1;
                    mHodler.tvName.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                    mHodler.tvYear.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                }
            } else {
                mHodler.tvName.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                mHodler.tvYear.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                mHodler.checkbox.setChecked(false);
            }
        }
        if (isMultiSelect) {
            // 没有选中项时，恢复为未选中样式
            if (cuurentSelectionPositions.isEmpty()) {
                mHodler.tvName.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                mHodler.tvYear.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                mHodler.checkbox.setChecked(false);
            }
            // A row ends highlighted only if its position is in the list: a match sets red and
            // breaks out, and any earlier mismatch had set grey.
            for (int i = 0; i < cuurentSelectionPositions.size(); i++) {
                int selected = cuurentSelectionPositions.get(i);
                if (selected == position) {
                    mHodler.tvName.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
                    mHodler.tvYear.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
                    mHodler.checkbox.setChecked(true);
                    break;
                } else {
                    mHodler.tvName.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                    mHodler.tvYear.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                    mHodler.checkbox.setChecked(false);
                }
            }
        }
    }

    /**
     * Finds the row's views once; the two back buttons get their listeners in onBindViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlAudio;
        TextView tvName;
        TextView tvYear;
        AppCompatCheckBox checkbox;
        CircularImageView ivAudio;
        View view;
        private LinearLayout llBack,llBackUpperStory,llBackRootDirectory;
        public ViewHolder(View itemView) {
            super(itemView);
            rlAudio = itemView.findViewById(R.id.rl_audio);
            ivAudio = itemView.findViewById(R.id.iv_audio);
            tvName = itemView.findViewById(R.id.tv_name);
            tvYear = itemView.findViewById(R.id.tv_year);
            checkbox = itemView.findViewById(R.id.checkbox);
            view = itemView.findViewById(R.id.view);
            llBack=itemView.findViewById(R.id.llBack);
            llBackRootDirectory=itemView.findViewById(R.id.llBackRootDirectory);
            llBackUpperStory=itemView.findViewById(R.id.llBackUpperStory);
        }
    }

}
