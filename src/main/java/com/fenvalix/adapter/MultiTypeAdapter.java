/*
 * Section adapter that gives each section its own block of 1000 view types and finds a section
 * again from a view type by integer division.
 */
package com.fenvalix.adapter;

import java.util.Map;
import java.util.TreeMap;

public class MultiTypeAdapter extends SectionAdapter {
    private Map<Integer, AbstractItemAdapter> itemTypes = new TreeMap<>();
    private int nextType = 0;

    public MultiTypeAdapter(AdapterHost host, AbstractItemAdapter... sections) {
        super(host);
        setSections(sections);
    }

    @Override
    protected void assignViewTypeFlag(AbstractItemAdapter section) {
        section.setTypeViewFlag(nextType * 1000); // 每个分区占用 1000 个 viewType
        itemTypes.put(nextType, section);
        nextType++;
    }

    @Override
    public AbstractItemAdapter getSectionByViewType(int viewType) {
        // Example: view type 2005 divides to 2, the third section assigned since the last clear.
        int type = viewType / 1000;
        if (!itemTypes.containsKey(type)) {
            throw new RuntimeException("After the data changes, must be called notifyXXX");
        }
        return itemTypes.get(type);
    }

    @Override
    protected void clearViewTypes() {
        // Resetting nextType lets the next assignments start again at flag 0.
        itemTypes.clear();
        nextType = 0;
    }
}
