/* Stand-in for Matisse (com.zhihu.matisse 0.5.x, not served by Maven Central): only the members the app calls. */
package com.zhihu.matisse.internal.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zhihu.matisse.internal.entity.Album;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.model.SelectedItemCollection;

/**
 * The grid cells of an album cursor. A tap on a cell selects or unselects it (the cell shows its
 * selection number); a long press asks for the preview; the capture cell asks the host to capture.
 */
public class AlbumMediaAdapter extends RecyclerView.Adapter<AlbumMediaAdapter.CellHolder> {

    public interface CheckStateListener {
        void onUpdate();
    }

    public interface OnMediaClickListener {
        void onMediaClick(Album album, Item item, int adapterPosition);
    }

    public interface OnPhotoCapture {
        void capture();
    }

    static final class CellHolder extends RecyclerView.ViewHolder {
        final TextView cell;

        CellHolder(TextView cell) {
            super(cell);
            this.cell = cell;
        }
    }

    private final Context context;
    private final SelectedItemCollection selection;
    private Cursor cursor;
    private CheckStateListener checkStateListener;
    private OnMediaClickListener onMediaClickListener;

    public AlbumMediaAdapter(Context context, SelectedItemCollection selection, RecyclerView recyclerView) {
        this.context = context;
        this.selection = selection;
    }

    public void swapCursor(Cursor newCursor) {
        if (newCursor == cursor) {
            return;
        }
        cursor = newCursor;
        notifyDataSetChanged();
    }

    public void registerCheckStateListener(CheckStateListener listener) {
        checkStateListener = listener;
    }

    public void registerOnMediaClickListener(OnMediaClickListener listener) {
        onMediaClickListener = listener;
    }

    Item itemAt(int position) {
        cursor.moveToPosition(position);
        return Item.valueOf(cursor);
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(parent.getContext());
        int side = parent.getResources().getDisplayMetrics().widthPixels / 4;
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        cell.setGravity(Gravity.CENTER);
        return new CellHolder(cell);
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        Item item = itemAt(position);
        if (item.isCapture()) {
            holder.cell.setText("+");
            holder.cell.setBackgroundColor(Color.LTGRAY);
            holder.cell.setOnClickListener(v -> {
                if (context instanceof OnPhotoCapture) ((OnPhotoCapture) context).capture();
            });
            holder.cell.setOnLongClickListener(null);
            return;
        }
        boolean selected = selection.isSelected(item);
        // The selection number is always shown here; Matisse shows it only when the spec is
        // countable, and a plain check mark otherwise.
        holder.cell.setText(selected ? String.valueOf(selection.checkedNumOf(item)) : item.isVideo() ? "video" : "image");
        holder.cell.setBackgroundColor(selected ? 0xFF4C8BF5 : 0xFFEEEEEE);
        // In this stub a tap toggles and a long press previews; in Matisse a tap on the thumbnail
        // opens the preview and its check box toggles the selection.
        holder.cell.setOnClickListener(v -> toggle(item));
        holder.cell.setOnLongClickListener(v -> {
            if (onMediaClickListener != null) onMediaClickListener.onMediaClick(null, item, holder.getAdapterPosition());
            return true;
        });
    }

    void toggle(Item item) {
        if (selection.isSelected(item)) {
            selection.remove(item);
        } else {
            IncapableCause cause = selection.isAcceptable(item);
            if (cause != null) {
                // Every refusal becomes a toast in this stub, whereas Matisse passes the cause to
                // IncapableCause, which can show a dialog instead depending on its form.
                Toast.makeText(context, cause.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            selection.add(item);
        }
        notifyDataSetChanged();
        if (checkStateListener != null) {
            checkStateListener.onUpdate();
        }
    }
}
