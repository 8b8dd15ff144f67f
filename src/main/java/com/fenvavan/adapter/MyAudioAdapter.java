/*
 * Lists audio entries in the order the date comparator gives, each row showing the name, a
 * formatted duration and the modified date. The constructor sorts the given list and keeps it.
 * onBindViewHolder fills each row, using times() for the duration. The row and its edit and more
 * icons all report to one OnItemClickListener along with the tapped view.
 */
package com.fenvavan.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;
import com.fenvavan.entity.Audio;
import com.fenvavan.util.FileSortHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MyAudioAdapter  extends RecyclerView.Adapter<MyAudioAdapter.ViewHolder> {

    private String TAG="MyAudioAdapter";

    private List<Audio> myListAudio = new ArrayList<>();
    private FileSortHelper fileSortHelper = new FileSortHelper();




    public MyAudioAdapter(Context context, List<Audio> audioList) {
        fileSortHelper.setSortMethod(FileSortHelper.SortMethod.date);
        // Collections.sort reorders the caller's list in place, so the caller sees the same order
        // the rows use.
        Collections.sort(audioList, fileSortHelper.getComparator());
        myListAudio = audioList;
    }

    /**
     * The value is in seconds. Minutes and seconds are formatted from an epoch Date in UTC, and
     * whole hours are put in front: 125 s gives "2:05", and 3725 s gives "1:02:05".
     */
    private String times(float duration) {
        // At an hour or more, minutes get two digits because the hour is placed in front; below an
        // hour they are not padded.
        SimpleDateFormat dateFormat = new SimpleDateFormat(duration >= 3600 ? "mm:ss" : "m:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = new Date((long) (duration * 1000));
        String mtString = dateFormat.format(date);
        // The pattern has no hour field, so hours come from the raw value instead: 90000 s gives
        // "25:00:00".
        long hours = (long) duration / 3600;
        return hours > 0 ? hours + ":" + mtString : mtString;
    }


    @Override
    public int getItemCount() {
        return myListAudio.size();
    }


    /**
     * One callback serves the row and both icons; the view argument tells which one was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(View view,int position);
    }


    private OnItemClickListener mOnItemClickListener;
    public void  setOnItemClickListener(OnItemClickListener onItemClickListener){

          mOnItemClickListener = onItemClickListener;
    }


    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(ViewHolder holder,  int position) {

        Audio audio = myListAudio.get(position);

        holder.tvName.setText(audio.getDisplay_name());
        //时长
        float floatTime=audio.getDurations() / 1000;
        // Math.round returns an int, which is widened back to float so times() gets whole seconds.
        float roundTime= Math.round(floatTime);//返回值是整型
        holder.tvDuration.setText(times(roundTime));
        // Only the first three parts are joined with dashes, so the array needs at least three
        // elements.
        String[] mTime=audio.getModifyTime();
        holder.tvdate.setText(mTime[0]+"-"+mTime[1]+"-"+mTime[2]);

        // Each of the three handlers reports the position this row had when bound. They share one
        // callback, which must be set before any tap.
        holder.rlAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v,position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public MyAudioAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_my_audio_item, parent, false));
    }

    /**
     * Finds the row's views once so each bind only sets text and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlAudio;
        private ImageView ivEdit,ivMore;
        private TextView tvName,tvdate,tvDuration;

        public ViewHolder(View itemView) {
            super(itemView);
            rlAudio=itemView.findViewById(R.id.rl_audio);
            ivEdit=itemView.findViewById(R.id.ivEdit);
            ivMore=itemView.findViewById(R.id.ivMore);
            tvDuration=itemView.findViewById(R.id.tv_duration);
            tvName=itemView.findViewById(R.id.tv_name);
            tvdate=itemView.findViewById(R.id.tvdate);
        }
    }
}
