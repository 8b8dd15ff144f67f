/*
 * Shows audio tracks as rows with name, date and duration and lets the user pick them in one of
 * four modes set at construction: single choice, or multiple choice capped at 2 (isStereoMerge), 3
 * (isThree) or 10. A tap updates the selection state and calls OnItemClickListener.onItemClick
 * with the tapped index, or -1 when the tap removed a selection, passing the adapter's own
 * selection list along. notifyDataSetChanged then has onBindViewHolder repaint each row from that
 * state. Single choice uses cuurentSelectionPosition and previousPosition, multiple choice uses
 * cuurentSelectionPositions, and callers may preset either through setPosition, setP or
 * setCuurentSelectionPositions before the next refresh.
 */
package com.fenvavan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.view.CircularImageView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class AudioPickerAdapter extends RecyclerView.Adapter<AudioPickerAdapter.ViewHolder> {
    private String TAG = "AudioPickerAdapter";
    private static Context mContext;
    private ArrayList<Audio> mAudioList = new ArrayList<>();
    /**
     * Selected row in single-choice mode, -1 for none.
     */
    private int cuurentSelectionPosition = -1;
    /**
     * Selection seen when the selected row was last bound; starts at -2 so it matches neither -1
     * nor a real row before the first pick.
     */
    private int previousPosition = -2;
    /**
     * Selected row indices in multi-choice modes, in tap order; this same instance is handed to
     * the listener, so callers see its current contents.
     */
    private ArrayList<Integer> cuurentSelectionPositions = new ArrayList<>();
    private boolean isMultiSelect, isThree, isStereoMerge;//判断是多选还是单选
    private OnItemClickListener mOnItemClickListener;

    /**
     * isStereoMerge is checked before isThree on a tap, so it wins when both are true; both only
     * matter when isMultiSelect is true.
     */
    public AudioPickerAdapter(Context context, boolean isMultiSelect, boolean isThree, boolean isStereoMerge, boolean is) {
        this.mContext = context;
        this.isThree = isThree;
        this.isMultiSelect = isMultiSelect;
        this.isStereoMerge = isStereoMerge;
    }

    /**
     * Formats a second count as minutes and two-digit seconds by treating it as a moment after the
     * epoch in UTC, so no local offset is added; 125 seconds becomes "2:05".
     */
    private String times(float seconds) {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("m:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return simpleDateFormat.format(new Date((long) (seconds * 1000.0F)));
    }

    /**
     * Keeps the caller's list itself rather than a copy and refreshes all rows; a null list gives
     * zero rows.
     */
    public void addAudioList(ArrayList<Audio> audioList) {
        this.mAudioList = audioList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mAudioList != null)
            return mAudioList.size();
        return 0;
    }

    /**
     * Takes the list by reference without refreshing; it must not be null, because multi-choice
     * binding and taps read it directly, unlike setPosition, which replaces null with an empty
     * list.
     */
    public void setCuurentSelectionPositions(ArrayList<Integer> positions) {
        this.cuurentSelectionPositions = positions;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Sets the single-choice selection without refreshing.
     */
    public void setP(int cuurentSelectionPositions) {
        this.cuurentSelectionPosition = cuurentSelectionPositions;
    }

    /**
     * With isCop in single-choice mode only the first element is read, so positions must then be
     * non-null and non-empty; otherwise the list is taken by reference. A null list ends up as a
     * new empty list, and no refresh is triggered.
     */
    public void setPosition(ArrayList<Integer> positions, boolean isCop) {
        if (isCop) {
            if (isMultiSelect) {
                this.cuurentSelectionPositions = positions;
            } else {
                this.cuurentSelectionPosition = positions.get(0);
            }

        } else {
            this.cuurentSelectionPositions = positions;
        }
        if (positions == null) {
            this.cuurentSelectionPositions = new ArrayList<>();
        }

    }

    /**
     * Set by a tap and cleared when the selected row binds, so the deselect check in single-choice
     * binding only fires for a refresh that a tap started.
     */
    private boolean isOnClick = false;

    @Override
    public void onBindViewHolder(@NonNull AudioPickerAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Hidden on every bind, since this adapter never fills the search result part of the row.
        holder.rlSearchResult.setVisibility(View.GONE);
        audio = mAudioList.get(position);
        holder.tvName.setText(audio.getDisplay_name());
        // With at least three parts the modify time is shown as the first three joined by dashes;
        // otherwise the track's year is shown.
        String[] time = audio.getModifyTime();
        if (time.length < 3) {
            holder.tvYear.setText(audio.getYear());
        } else
            holder.tvYear.setText(time[0] + "-" + time[1] + "-" + time[2]);
        // Turns the millisecond duration into whole seconds for times(); 125400 becomes 125, shown
        // as "2:05".
        float parseFloat = Math.round(audio.getDurations() / 1000L);
        holder.tvDuration.setText(times(parseFloat));

        if (mAudioList.size() > 5) {
            holder.view.setVisibility(View.GONE);
        }
        holder.rlAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                isOnClick = true;
                cuurentSelectionPosition = position;
                // In single-choice mode a tap on the row that previousPosition already holds
                // reports -1 instead of the index; cuurentSelectionPosition itself is cleared
                // later, when the refresh binds that row.
                if (!isMultiSelect) {
                    if (cuurentSelectionPosition != previousPosition) {
                        mOnItemClickListener.onItemClick(cuurentSelectionPosition, cuurentSelectionPositions, holder.rlAudio);
                    } else {
                        mOnItemClickListener.onItemClick(-1, cuurentSelectionPositions, holder.rlAudio);
                    }
                } else if (isStereoMerge) {

                    if (isStereoMerge) {
                        // Toggles membership: a new index is added while fewer than 2 are chosen,
                        // otherwise a toast is shown and nothing is reported; an index already
                        // present is removed and -1 is reported.
                        if (!cuurentSelectionPositions.contains(position)) {
                            if (cuurentSelectionPositions.size() < 2) {
                                cuurentSelectionPositions.add(position);
                                mOnItemClickListener.onItemClick(cuurentSelectionPosition, cuurentSelectionPositions, holder.rlAudio);
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.max_2_sound), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // remove(int) removes by index, not by value, so the slot holding this
                            // row number is looked up first; remove(position) would drop whichever
                            // element sits at that slot.
                            int index = cuurentSelectionPositions.indexOf(position);
                            cuurentSelectionPositions.remove(index);
                            mOnItemClickListener.onItemClick(-1, cuurentSelectionPositions, holder.rlAudio);

                        }
                    }

                } else {
                    // Same toggle as the stereo branch with a cap of 3, or 10 when isThree is
                    // false; with 3 rows chosen in the capped-at-3 mode, a tap on a fourth row
                    // only shows the toast and reports nothing.
                    if (isThree) {
                        if (!cuurentSelectionPositions.contains(cuurentSelectionPosition)) {
                            if (cuurentSelectionPositions.size() < 3) {
                                cuurentSelectionPositions.add(cuurentSelectionPosition);
                                mOnItemClickListener.onItemClick(cuurentSelectionPosition, cuurentSelectionPositions, holder.rlAudio);
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.max_3_sound), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            int index = cuurentSelectionPositions.indexOf(cuurentSelectionPosition);
                            cuurentSelectionPositions.remove(index);
                            mOnItemClickListener.onItemClick(-1, cuurentSelectionPositions, holder.rlAudio);

                        }
                    } else {
                        if (!cuurentSelectionPositions.contains(cuurentSelectionPosition)) {
                            if (cuurentSelectionPositions.size() < 10) {
                                cuurentSelectionPositions.add(cuurentSelectionPosition);
                                mOnItemClickListener.onItemClick(cuurentSelectionPosition, cuurentSelectionPositions, holder.rlAudio);
                            } else {
                                Toast.makeText(mContext, mContext.getString(R.string.max_10_sound), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            int index = cuurentSelectionPositions.indexOf(cuurentSelectionPosition);
                            cuurentSelectionPositions.remove(index);
                            mOnItemClickListener.onItemClick(-1, cuurentSelectionPositions, holder.rlAudio);

                        }
                    }


                }
                // Refreshes all rows because a tap can change the highlight of any of them.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Scans the selection list, unboxing each Integer for the == test against position. A
        // match paints the row red and checked and returns at once, while each non-matching
        // element repaints it grey, so the row ends grey only when no element matches.
        if (isMultiSelect) {
            if (cuurentSelectionPositions.size() > 0) {
                for (int i = 0; i < cuurentSelectionPositions.size(); i++) {
                    if (cuurentSelectionPositions.get(i) == position) {

                        if (mContext != null) {
                            holder.tvDuration.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
                            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
                            holder.tvYear.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
                            holder.abox.setChecked(true);
                        }
                        return;
                    } else {
                        if (mContext != null) {
                            holder.tvDuration.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                            holder.tvYear.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                            holder.abox.setChecked(false);
                        }
                    }

                }
            } else {
                if (mContext != null) {
                    holder.tvDuration.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                    holder.tvYear.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                    holder.abox.setChecked(false);
                    // An empty selection has nothing pending, so the tap flag is cleared here too.
                    isOnClick = false;
                }
            }

        } else {
            // Example: a first tap on row 2 reports 2, and at the refresh previousPosition is -2,
            // so row 2 stays checked and previousPosition becomes 2. A second tap on row 2 reports
            // -1; at the refresh isOnClick is set and previousPosition equals 2, so the row is
            // unchecked and greyed, and cuurentSelectionPosition becomes -1, which then also
            // becomes previousPosition.
            if (cuurentSelectionPosition == position) {
                if (mContext != null) {
                    holder.abox.setChecked(true);
                    holder.tvDuration.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
                    holder.tvYear.setTextColor(mContext.getResources().getColor(R.color.md_red_a200_color_code));
                }
                if (isOnClick && previousPosition == cuurentSelectionPosition) {
                    if (mContext != null) {
                        cuurentSelectionPosition = -1;
                        holder.abox.setChecked(false);
                        holder.tvDuration.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                        holder.tvName.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                        holder.tvYear.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                    }

                }
                previousPosition = cuurentSelectionPosition;
                isOnClick = false;

            } else {
                if (mContext != null) {
                    holder.tvDuration.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                    holder.tvYear.setTextColor(mContext.getResources().getColor(R.color.md_grey_900_color_code));
                    holder.abox.setChecked(false);
                }
            }

        }

    }

    @NonNull
    @Override
    public AudioPickerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(
                parent.getContext()).inflate(R.layout.layout_audio_picker_item, parent, false));
    }

    /**
     * Item of the row being bound; shared across rows and only read inside onBindViewHolder.
     */
    private Audio audio;

    /**
     * Looks up the row's views once per inflated layout so binding does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rlAudio;
        CircularImageView ivAudio;
        TextView tvName, tvDuration, tvYear;
        AppCompatCheckBox abox;
        View view;
        RelativeLayout rlSearchResult;
        TextView tvSearchResult;

        public ViewHolder(View v) {
            super(v);
            rlAudio = (RelativeLayout) v.findViewById(R.id.rl_audio);
            ivAudio = (CircularImageView) v.findViewById(R.id.iv_audio);
            tvDuration = (TextView) v.findViewById(R.id.tv_duration);
            tvYear = (TextView) v.findViewById(R.id.tv_year);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            abox = (AppCompatCheckBox) v.findViewById(R.id.checkbox);
            view = v.findViewById(R.id.view);
            rlSearchResult = (RelativeLayout) v.findViewById(R.id.rlSearchResult);
            tvSearchResult = (TextView) v.findViewById(R.id.tvSearchResult);
        }
    }

    /**
     * position is the tapped row, or -1 when the tap removed a selection; arrayList is the
     * adapter's own selection list, and v is the tapped row's layout.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, ArrayList<Integer> arrayList, View v);
    }
}
