/*
 * Flags each module class with its index times 1000 from a static table shared by all instances,
 * and maps a view type back to a section of that class.
 */
package com.fenvalix.adapter;

import android.util.SparseArray;

public class TypedSectionAdapter extends SectionAdapter {
    /**
     * Entries are only added, so a class keeps its index across resets, since clearViewTypes does
     * nothing.
     */
    private static SparseArray<String> sectionClassNames = new SparseArray<>();

    public TypedSectionAdapter(AdapterHost adapter, AbstractItemAdapter... sections) {
        super(adapter);
        setSections(sections);
    }

    @Override
    protected void assignViewTypeFlag(AbstractItemAdapter vm) {
        String className = vm.getClass().getName();
        int index = sectionClassNames.indexOfValue(vm.getClass().getName());
        if (index == -1) {
            index = sectionClassNames.size();
            sectionClassNames.put(index, className);
        }
        vm.setTypeViewFlag(index * 1000);
    }

    @Override
    public AbstractItemAdapter getSectionByViewType(int adapterItemType) {
        // Example: type 2005 gives index 2.
        int index = adapterItemType / 1000;
        String className = sectionClassNames.get(index);
        AbstractItemAdapter vm = findSectionByClassName(className);
        if (vm == null) {
            throw new RuntimeException("After the data changes, must be called notifyXXX");
        }
        return vm;
    }

    @Override
    protected void clearViewTypes() {
    }
}
