/*
 * Shows each string of a caller-supplied list as one text row in a RecyclerView.
 */
package com.fenvavan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.R;

import java.util.ArrayList;
import java.util.List;

public class MerageNameAdapter extends RecyclerView.Adapter<MerageNameAdapter.ViewHolder> {

    private String TAG="MerageNameAdapter";

    private Context mContext;
    private List<String> nameList=new ArrayList<>();

    public MerageNameAdapter(Context context,List<String> mNameList){
        mContext=context;
        // Keeps the caller's list itself, replacing the empty one made at the field, so the
        // caller's later edits show once it notifies the adapter.
        nameList=mNameList;
    }

    @Override
    public int getItemCount() {
        // Follows the caller's list size at each call.
        return nameList.size();
    }

    @Override
    public void onBindViewHolder(MerageNameAdapter.ViewHolder mHodler, int position) {
        mHodler.tvMerageName.setText(nameList.get(position));
    }

    @Override
    public MerageNameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_merage_name_item, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMerageName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMerageName=itemView.findViewById(R.id.tvMerageName);
        }
    }
}
