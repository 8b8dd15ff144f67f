/*
 * Maps layout resource ids and view tags to binding classes for the data binding framework.
 * LAYOUT_IDS turns each of four layout ids into an index from 1 to 4. getDataBinder switches on
 * that index and checks the root view's tag against the expected string before building the
 * matching binding. getLayoutId does the reverse lookup from tag to layout id through
 * LayoutIdHolder. collectDependencies adds the base adapters mapper so its bindings are also
 * searched, and convertBrIdToString resolves variable ids through BrIdHolder, which holds only id
 * 0.
 */
package com.fenvalix.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Values are the indexes used by the switch in getDataBinder; SparseIntArray.get returns 0 for
     * an absent key, so 0 means the layout is not handled here.
     */
    private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(4);

    static {
        LAYOUT_IDS.put(R.layout.simple_adapter_vh_empty, 1);
        LAYOUT_IDS.put(R.layout.simple_adapter_vh_fail, 2);
        LAYOUT_IDS.put(R.layout.simple_adapter_vh_loading, 3);
        LAYOUT_IDS.put(R.layout.space_vm, 4);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Returned mappers are consulted as well, so layouts registered there resolve even though
        // this mapper returns null for them.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int id) {
        // SparseArray.get yields null for any id other than 0.
        return BrIdHolder.BR_ID_NAMES.get(id);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: an unregistered layout id gives 0, the block is skipped and null is returned.
        int id = LAYOUT_IDS.get(layoutId);
        if (id > 0) {
            // A registered layout without a tag on its root view is rejected before any binding is
            // built.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (id) {
                case 1:
                    // A tag other than the one listed for this layout throws
                    // IllegalArgumentException instead of falling through to another case.
                    if ("layout/simple_adapter_vh_empty_0".equals(tag)) {
                        return new com.fenvalix.adapter.binding.LinearLayoutBinding(bindingComponent,
                                view);
                    }
                    throw new IllegalArgumentException("The tag for simple_adapter_vh_empty is invalid. Received: "
                            + tag);
                case 2:
                    if ("layout/simple_adapter_vh_fail_0".equals(tag)) {
                        return new com.fenvalix.adapter.binding.ReloadMessageBinding(bindingComponent,
                                view);
                    }
                    throw new IllegalArgumentException("The tag for simple_adapter_vh_fail is invalid. Received: "
                            + tag);
                case 3:
                    if ("layout/simple_adapter_vh_loading_0".equals(tag)) {
                        return new com.fenvalix.adapter.binding.FrameLayoutBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for simple_adapter_vh_loading is invalid. Received: "
                            + tag);
                case 4:
                    if ("layout/space_vm_0".equals(tag)) {
                        return new com.fenvalix.adapter.binding.SpaceBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for space_vm is invalid. Received: " + tag);
            }
        }
        // Also reached for indexes outside 1 to 4, which cannot occur with the four entries above.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag maps to 0, the same result as an unknown tag.
        if (tag == null) {
            return 0;
        }
        final Integer tmpVal = LayoutIdHolder.LAYOUT_ID_MAP.get(tag);
        // Unboxing happens only on a found entry; a missing tag returns 0 rather than throwing.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if(views == null || views.length == 0) {
            return null;
        }
        int id = LAYOUT_IDS.get(layoutId);
        if (id > 0) {
            // Only the first view's tag is checked; when it passes, the method still returns null,
            // as no binding is built here from a view array.
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    /**
     * Nested holders build their maps on first use of convertBrIdToString or getLayoutId, by the
     * JVM's lazy class initialisation.
     */
    private static class BrIdHolder {
        static final SparseArray<String> BR_ID_NAMES = new SparseArray<String>(1);

        static {
            BR_ID_NAMES.put(0, "_all");
        }
    }

    private static class LayoutIdHolder {
        /**
         * Keys are the tags getDataBinder compares against; values are the same layout ids used as
         * keys in LAYOUT_IDS.
         */
        static final HashMap<String, Integer> LAYOUT_ID_MAP = new HashMap<String, Integer>(4);

        static {
            LAYOUT_ID_MAP.put("layout/simple_adapter_vh_empty_0", R.layout.simple_adapter_vh_empty);
            LAYOUT_ID_MAP.put("layout/simple_adapter_vh_fail_0", R.layout.simple_adapter_vh_fail);
            LAYOUT_ID_MAP.put("layout/simple_adapter_vh_loading_0", R.layout.simple_adapter_vh_loading);
            LAYOUT_ID_MAP.put("layout/space_vm_0", R.layout.space_vm);
        }
    }
}
