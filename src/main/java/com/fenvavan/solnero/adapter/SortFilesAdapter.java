/*
 * Binds sort mode rows, each a name plus a checkbox set from the item's isSelect, through the
 * shared DiffUtil-backed adapter base.
 */
package com.fenvavan.solnero.adapter;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import com.fenvavan.R;
import com.fenvavan.solnero.adapter.viewHolder.BaseViewHolder;
import com.fenvavan.solnero.data.model.FileSortModel;

public class SortFilesAdapter extends BaseAdapter<FileSortModel.ModeItem, BaseViewHolder> {
    public SortFilesAdapter() {
        // Both callbacks return false, so every submitted list rebinds all rows.
        super(new DiffUtil.ItemCallback<FileSortModel.ModeItem>() {
            @Override
            public boolean areItemsTheSame(@NonNull FileSortModel.ModeItem oldItem, @NonNull FileSortModel.ModeItem newItem) {
                return false;
            }

            @Override
            public boolean areContentsTheSame(@NonNull FileSortModel.ModeItem oldItem, @NonNull FileSortModel.ModeItem newItem) {
                return false;
            }
        });
    }

    @Override
    int getLayoutId() {
        return R.layout.item_sort_file_layout;
    }

    @Override
    void bindViewHolder(BaseViewHolder holder, FileSortModel.ModeItem item) {
        holder.setText(R.id.mode_sort_name, item.getModeName());
        // The checkbox is set from the model on every bind, so a recycled row does not keep an
        // earlier check.
        CheckBox checkBox = (CheckBox) holder.getView(R.id.mode_sort_cb);
        checkBox.setChecked(item.isSelect());
    }

    @Override
    BaseViewHolder createViewHolder(View view) {
        return new BaseViewHolder(view);
    }
}
