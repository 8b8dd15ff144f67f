package com.fenvalix.adapter;

/**
 * Receives change notifications from a section; section is the section adapter reporting the change.
 */
public interface ItemChangeListener {
    void onItemInserted(AbstractItemAdapter section, int positionStart, int itemCount);

    void onItemChangedWithPayload(AbstractItemAdapter section, int positionStart, int itemCount, int globalPositionStart, Object payload);

    void onItemRemoved(AbstractItemAdapter section, int positionStart, int itemCount);

    void onItemMoved(AbstractItemAdapter section, int fromPosition, int toPosition, int itemCount);

    void onDataSetChanged(AbstractItemAdapter section);
}
