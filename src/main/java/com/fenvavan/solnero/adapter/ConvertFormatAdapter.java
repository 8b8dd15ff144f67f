/*
 * Shows export format names with one checked at a time. The selection is a single string, and
 * updateSelectFormat replaces it and rebinds both the newly chosen row and the previously chosen
 * one. bindViewHolder derives each checkbox state by comparing the row's name with that string.
 */
package com.fenvavan.solnero.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.fenvavan.R;
import com.fenvavan.solnero.adapter.viewHolder.BaseViewHolder;

import java.util.List;

public class ConvertFormatAdapter extends BaseAdapter<String, BaseViewHolder> {

    private String mSelectedFormat;
    private static final DiffUtil.ItemCallback<String> DIFF_CALLBACK = new DiffUtil.ItemCallback<String>() {
        @Override
        public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
            return false;
        }
    };

    public ConvertFormatAdapter() {
        super(DIFF_CALLBACK);
        // The checkbox is a child click view, so taps on it reach the child click listener with
        // the format and its position.
        addChildClickViewIds(R.id.audio_export_format_cb);
    }

    /**
     * Null until the first updateSelectFormat call, so no box is checked before then.
     */
    public String getSelectedFormat() {
        return mSelectedFormat;
    }

    /**
     * The old index is looked up before the field is overwritten. Example with [mp3, wav, aac],
     * mp3 selected and aac chosen at 2: preSelected is 0, so rows 2 and 0 are rebound. With
     * nothing selected or the old name absent, preSelected stays -1 and only the new row is
     * rebound.
     */
    public void updateSelectFormat(String item, int position) {
        int preSelected = -1;
        if (!TextUtils.isEmpty(mSelectedFormat)) {
            List<String> preList = getCurrentList();
            preSelected = preList.indexOf(mSelectedFormat);
        }
        mSelectedFormat = item;
        notifyItemChanged(position);
        if (preSelected >= 0) {
            notifyItemChanged(preSelected);
        }
    }

    @Override
    int getLayoutId() {
        return R.layout.item_audio_export_format_layout;
    }

    @Override
    BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    void bindViewHolder(@NonNull BaseViewHolder holder, String item) {
        holder.setText(R.id.audio_export_format_tv_name, item);
        ((CheckBox) holder.getView(R.id.audio_export_format_cb)).setChecked(item.equals(mSelectedFormat));
    }
}
