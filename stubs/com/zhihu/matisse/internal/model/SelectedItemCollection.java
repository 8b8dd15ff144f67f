/* Stand-in for Matisse (com.zhihu.matisse 0.5.x, not served by Maven Central): only the members the app calls. */
package com.zhihu.matisse.internal.model;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;
import java.util.List;

/** The picker's current selection; the app's subclass holds the items and the rules. */
public abstract class SelectedItemCollection {
    public static final String STATE_SELECTION = "state_selection";
    public static final String STATE_COLLECTION_TYPE = "state_collection_type";

    public SelectedItemCollection(Context context) {
    }

    public abstract void onCreate(Bundle bundle);

    public abstract void onSaveInstanceState(Bundle outState);

    public abstract Bundle getDataWithBundle();

    public abstract boolean add(Item item);

    public abstract boolean remove(Item item);

    public abstract void overwrite(ArrayList<Item> items, int collectionType);

    public abstract List<Item> asList();

    public abstract List<Uri> asListOfUri();

    public abstract List<String> asListOfString();

    public abstract boolean isSelected(Item item);

    public abstract IncapableCause isAcceptable(Item item);

    public abstract boolean maxSelectableReached();

    public abstract boolean typeConflict(Item item);

    public abstract int count();

    public abstract int checkedNumOf(Item item);
}
