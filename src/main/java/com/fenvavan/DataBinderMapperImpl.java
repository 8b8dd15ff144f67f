/*
 * Maps layouts to binding classes in two directions. getDataBinder turns a layout id into the
 * internal constant through LAYOUT_IDS and then checks the view's tag before it makes a
 * DialogFailedListBinding. getLayoutId turns a tag back into a layout id, and convertBrIdToString
 * names the four BR variables. collectDependencies adds the base adapters mapper so that its
 * layouts are looked up as well.
 */
package com.fenvavan;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Data-binding mapper of the com.fenvavan module (normally generated). It names the module's
 * binding variables and maps its one bound layout, dialog_failed_list, to its binding class; for
 * any other layout it answers null and DataBindingUtil asks the other mappers.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_DIALOGFAILEDLIST = 1;
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);
  private static final HashMap<String, Integer> LAYOUT_TAGS = new HashMap<>(1);
  private static final SparseArray<String> BR_NAMES = new SparseArray<>(4);

  static {
    LAYOUT_IDS.put(R.layout.dialog_failed_list, LAYOUT_DIALOGFAILEDLIST);
    LAYOUT_TAGS.put("layout/dialog_failed_list_0", R.layout.dialog_failed_list);
    BR_NAMES.put(BR._all, "_all");
    BR_NAMES.put(BR.adapter, "adapter");
    BR_NAMES.put(BR.data, "data");
    BR_NAMES.put(BR.event, "event");
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an id it does not hold, and 0 is not
    // LAYOUT_DIALOGFAILEDLIST (1), so every other layout gets null.
    if (LAYOUT_IDS.get(layoutId) != LAYOUT_DIALOGFAILEDLIST) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      // The root's tag is the only thing used to match the view to a layout variant, so a view
      // without one cannot be bound.
      throw new RuntimeException("view must have a tag");
    }
    if ("layout/dialog_failed_list_0".equals(tag)) {
      return new com.fenvavan.binding.DialogFailedListBinding(component, view);
    }
    throw new IllegalArgumentException("The tag for dialog_failed_list is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has several root views, so this variant returns null every time.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer id = tag == null ? null : LAYOUT_TAGS.get(tag);
    // A null or unknown tag gives 0 instead of a layout id.
    return id == null ? 0 : id;
  }

  @Override
  public String convertBrIdToString(int id) {
    // An id outside the four registered ones gives null.
    return BR_NAMES.get(id);
  }
}
