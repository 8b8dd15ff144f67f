package com.fenvalix.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Global positions run across all sections; a local position is relative to one section's start
 * position.
 */
public interface SectionProvider {
    /**
     * 根据item的 view type 将其映射到 对应的ViewModel
     */
    AbstractItemAdapter getSectionByViewType(int viewType);

    /**
     * 规划GridLayoutManager span
     */
    void attachLayoutManager(RecyclerView.LayoutManager layoutManager);

    /**
     * 根据GlobalPosition 转化为 LocalPosition
     */
    int toLocalPosition(AbstractItemAdapter vm, int position);

    /**
     * 获取总的item数量
     */
    int getSize();

    /**
     * 获取子适配器的局部的 viewType
     */
    int getLocalViewType(int adapterItemType);

    /**
     * Takes a global position and returns the adapter-wide view type.
     */
    int getItemViewType(int position);

    /**
     * 根据 global adapter position 获取对应的ViewModel
     */
    AbstractItemAdapter getSectionForPosition(int position);

}
