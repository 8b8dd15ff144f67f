package com.fenvalix.adapter;

/**
 * Receives change notifications from a section; sub is the section adapter reporting the change.
 */
public interface ItemChangeListener {
    void onItemInserted(AbstractItemAdapter sub, int positionStart, int itemCount);

    void onItemChangedWithPayload(AbstractItemAdapter sub, int positionStart, int itemCount, int payloadStart, Object payload);

    void onItemRemoved(AbstractItemAdapter sub, int positionStart, int itemCount);

    void onItemMoved(AbstractItemAdapter sub, int formPosition, int toPosition, int itemCount);

    void onViewRecycled(AbstractItemAdapter sub);
}
