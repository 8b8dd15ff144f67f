/*
 * Shows a list of strings, one per row, each placed in the error content text view.
 */
package com.fenvavan.solnero.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.fenvavan.R;
import com.fenvavan.solnero.adapter.viewHolder.BaseViewHolder;

public class FailedListAdapter extends BaseAdapter<String, BaseViewHolder> {

    /**
     * Both callbacks return false, so every submitted list is treated as all new items and every
     * row is rebound.
     */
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

    public FailedListAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    int getLayoutId() {
        return R.layout.item_dialog_failed;
    }

    @Override
    BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }

    @Override
    void bindViewHolder(@NonNull BaseViewHolder holder, String item) {
        // Text only; no child views are registered for clicks in this adapter.
        holder.setText(R.id.error_content_text, item);
    }
}
