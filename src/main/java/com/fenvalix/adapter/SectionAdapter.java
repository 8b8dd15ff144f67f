/*
 * Lays several item modules end to end as one RecyclerView list: each module starts at the summed
 * sizes of those before it, and a global position maps back to a module and a local position.
 * Module change callbacks rebuild these starts through resetAll and forward range notifications to
 * the AdapterHost. Cached lookups hold only until the next resetAll, so it must run after any size
 * change. Subclasses assign view type flags and map view types back to modules.
 */
package com.fenvalix.adapter;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分段适配器
 */
public abstract class SectionAdapter implements SectionProvider, ItemChangeListener {
    /**
     * Sum of all section sizes; also the start given to the next section added.
     */
    private int itemCount;
    /**
     * Global position to section, filled lazily and cleared in resetAll since starts may shift.
     */
    private Map<Integer, AbstractItemAdapter> positionCache = new HashMap<>();
    private List<AbstractItemAdapter> sections = new ArrayList<>();
    /**
     * Sorted sticky positions of all sections; when non-empty, multi-item moves and payload
     * changes trigger a rebuild.
     */
    private List<Integer> stickyPositions = new ArrayList<>();
    private final AdapterHost adapter;

    public SectionAdapter(AdapterHost adapter) {
        this.adapter = adapter;
    }

    /**
     * Adds vm, then each module reached through getWrapViewModule until null, so a linked module
     * follows the one linking it.
     */
    private void collectSections(AbstractItemAdapter vm, List<AbstractItemAdapter> vms) {
        if (vm == null) {
            return;
        }
        vms.add(vm);
        collectSections(vm.getWrapViewModule(), vms);
    }

    @Override
    public void onItemMoved(AbstractItemAdapter vm, int fromPosition, int itemCount, int sRGlobalPosition) {
        // Without sticky positions, or for a single item, starts are not rebuilt; only the range
        // is marked changed.
        if (stickyPositions.size() > 0 && itemCount > 1) {
            resetAll();
        }
        adapter.notifyItemRangeChanged(sRGlobalPosition, itemCount);
    }

    @Override
    public void onItemInserted(AbstractItemAdapter vm, int positionStart, int addCount) {
        // resetAll runs first so that itemCount and start positions include the new items.
        // Example: the section starts at 10, positionStart is 2 and itemCount is 30 after the reset.
        // Items insert at 12, and positions 12 to 29 (18 items) are marked changed.
        resetAll();
        int globalPosition = vm.getStartPosition() + positionStart;
        adapter.notifyItemRangeInserted(globalPosition, addCount);
        adapter.notifyItemRangeChanged(globalPosition, itemCount - globalPosition);

    }

    protected void addSections(List<AbstractItemAdapter> sections) {
        if (sections == null || sections.isEmpty()) {
            return;
        }
        for (AbstractItemAdapter vm : sections) {
            addSection(vm);
        }
        Collections.sort(stickyPositions);
    }

    @Override
    public void attachLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager == null) {
            return;
        }
        // Non-grid managers are left unchanged. Each lookup passes the grid's span count to the
        // section as its maximum before asking for the span.
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int itemLayoutIndex) {
                    AbstractItemAdapter vm = getSectionForPosition(itemLayoutIndex);
                    vm.setMaxSpanSize(gridLayoutManager.getSpanCount());
                    return vm.getSpanSize(itemLayoutIndex);
                }
            });
        }
    }

    protected List<AbstractItemAdapter> wrapSections(AbstractItemAdapter... vms) {
        List<AbstractItemAdapter> vmList = new ArrayList<>();
        for (AbstractItemAdapter vm : vms) {
            // Elements must be non-null; an enabled module is wrapped in a LoadingStateSection and
            // the chain from the wrapper is flattened.
            if (vm.getEnableState()) {
                LoadingStateSection loadingWrap = new LoadingStateSection(vm.getFirstStateLoading());
                loadingWrap.wrap(vm);
                collectSections(loadingWrap, vmList);
            } else {
                collectSections(vm, vmList);
            }
        }
        return vmList;
    }

    @Override
    public int toLocalPosition(AbstractItemAdapter vm, int position) {
        // Example: start 10, size 5: global 12 gives 2; 9 or 15 throws.
        int afterPosition = position - vm.getStartPosition();
        if (afterPosition < 0 || afterPosition >= vm.size()) {
            throw new RuntimeException("After the data changes, must be called notifyXXX");
        }
        return afterPosition;
    }

    protected void addSection(AbstractItemAdapter vm) {
        // Sections of sizes 3 and 4 start at 0 and 3, leaving itemCount at 7.
        assignViewTypeFlag(vm);
        vm.addDataChangeListener(this);
        vm.setStartPosition(itemCount);
        itemCount += vm.size();
        stickyPositions.addAll(vm.getStickyLayoutPosition());
    }

    public void setSections(AbstractItemAdapter... sections) {
        // Null keeps the current sections and only rebuilds them.
        if (sections == null) {
            resetAll();
            return;
        }

        this.sections.clear();
        this.sections.addAll(wrapSections(sections));
        resetAll();
    }

    @Override
    public void onItemChangedWithPayload(AbstractItemAdapter vm, int positionStart, int changeCount, int globalPositionStart, Object payload) {
        if (stickyPositions.size() > 0 && changeCount > 1) {
            resetAll();
        }
        adapter.notifyItemRangeChanged(globalPositionStart, changeCount, payload);
    }

    @Override
    public int getSize() {
        return itemCount;
    }

    @Override
    public int getLocalViewType(int adapterItemType) {
        // A type of 2005, with TypedSectionAdapter's multiples of 1000 as flags, gives local type
        // 5.
        return adapterItemType % 1000;
    }

    AbstractItemAdapter findSectionByClassName(String className) {
        for (AbstractItemAdapter vm : sections) {
            // First section whose runtime class name matches; a null name matches none.
            if (TextUtils.equals(vm.getClass().getName(), className)) {
                return vm;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        AbstractItemAdapter vm = getSectionForPosition(position);
        int vmItemType = vm.handlerStateAndEmptyViewType(toLocalPosition(vm, position));
        // 996 has no matching adapter view type
        if(vmItemType == 996){
            return -1;
        }
        return vm.getAdapterItemViewTypeByVmItemType(vmItemType);
    }

    @Override
    public void onItemRemoved(AbstractItemAdapter vm, int removePosition, int removeCount) {
        resetAll();
        // Example: start 0, removePosition 5, removeCount 2, 20 items left after reset: 5 and 6
        // removed, 5 to 19 marked changed.
        int globalPosition = vm.getStartPosition() + removePosition;
        adapter.notifyItemRangeRemoved(globalPosition, removeCount);
        adapter.notifyItemRangeChanged(globalPosition, itemCount - globalPosition);
    }

    protected void resetAll() {
        // Flags are cleared before addSections reassigns them.
        clearViewTypes();
        positionCache.clear();
        stickyPositions.clear();
        itemCount = 0;
        addSections(sections);
    }

    @Override
    public void onDataSetChanged(AbstractItemAdapter vm) {
        resetAll();
        adapter.notifyDataSetChanged();
    }

    @Override
    public AbstractItemAdapter getSectionForPosition(int position) {
        if (positionCache.containsKey(position)) {
            return positionCache.get(position);
        }
        AbstractItemAdapter region = null;
        // First match in list order; an empty section never matches, and a position at or past
        // itemCount throws.
        for (AbstractItemAdapter vm : sections) {
            int start = vm.getStartPosition();
            if (position >= start && position < (start + vm.size())) {
                region = vm;
                break;
            }
        }
        if (region == null) {
            throw new RuntimeException("After the data changes, must be called notifyXXX");
        }
        positionCache.put(position, region);
        return region;
    }
    /**
     * viewType分配算法
     */
    protected abstract void assignViewTypeFlag(AbstractItemAdapter vm);

    protected abstract void clearViewTypes();
}
