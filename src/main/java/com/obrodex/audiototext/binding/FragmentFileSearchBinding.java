/*
 * Connects a file search view model to the result list and to the title's click. Construction maps
 * the layout's views into slots, passes them to the parent binding, installs the click callback
 * and schedules a full first pass. Setting the view model marks a dirty bit and requests a rebind.
 * executeBindings then pushes the model's adapter into the list and, on a full pass, attaches the
 * listener that cancels the search.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvavan.solnero.recyclerview.RecyclerViewDataBingAdapter;
import com.obrodex.audiototext.ui.click.ClickListener;
import com.obrodex.audiototext.ui.adapter.SearchFileAdapter;
import com.obrodex.audiototext.ui.file.activity.fileSearch.LbBaseFileSearchViewModel;
import com.obrodex.audiototext.ui.file.activity.fileSearch.fileSearch.LbFileSearchViewModel;
import com.obrodex.audiototext.weight.search.LbSearchView;
import com.lordatia.audiototext.R;

public class FragmentFileSearchBinding extends FileSearchBinding implements ClickListener.ClickCallback {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  @Nullable
  private final View.OnClickListener mCallback1;

  /**
   * Bit 0x1 marks a view model change and bit 0x2 a full rebind. The all-ones start value is
   * replaced by invalidateAll in the constructor.
   */
  private long mDirtyFlags = -1L;

  static {
    // Maps view ids to slots in the 10-entry bindings array. Slots 0 to 2 are not listed here;
    // mapBindings fills them from the views' binding tags instead.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sv_search, 3);
    sViewsWithIds.put(R.id.img_no_file, 4);
    sViewsWithIds.put(R.id.tv_empty, 5);
    sViewsWithIds.put(R.id.button_empty_layout, 6);
    sViewsWithIds.put(R.id.import_tutorial_btn, 7);
    sViewsWithIds.put(R.id.go_to_convert_btn, 8);
    sViewsWithIds.put(R.id.layer_empty, 9);
  }

  public FragmentFileSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private FragmentFileSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[6]
        , (Button) bindings[8]
        , (ImageView) bindings[4]
        , (Button) bindings[7]
        , (Layer) bindings[9]
        , (RecyclerView) bindings[2]
        , (LbSearchView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[5]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.recyclerSearchList.setTag(null);
    this.tvSearchTitle.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops a pending 0x1. The 0x3 mask in executeBindings still
        // rebinds the adapter.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 9 is accepted and routed to setViewModel. Any other id returns false and
    // stores nothing.
    if (9 == variableId) {
      setViewModel((LbFileSearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable LbFileSearchViewModel ViewModel) {
    this.searchViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Flags are copied and cleared under the lock, so bits set by a later change start a new
        // pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    LbBaseFileSearchViewModel searchViewModel = this.searchViewModel;
    SearchFileAdapter adapter = null;

    // After setViewModel only 0x1 is set, so the adapter is rebound but the listener is left
    // alone. After invalidateAll, 0x2 passes both checks. A null model passes a null adapter.
    if ((dirtyFlags & 0x3L) != 0) {
      if (searchViewModel != null) {
        adapter = searchViewModel.getAdapter();
      }
        RecyclerViewDataBingAdapter.setAdapter(this.recyclerSearchList, adapter);
    }
    if ((dirtyFlags & 0x2L) != 0) {
        this.tvSearchTitle.setOnClickListener(mCallback1);
    }
  }

  @Override
  public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
    // The model is read at click time, so the click acts on the current view model and does
    // nothing while it is null. sourceId goes unchecked, as mCallback1 is the only callback.
    LbFileSearchViewModel viewModel = searchViewModel;
    if (viewModel != null) {
      viewModel.cancelSearch();
    }
  }
}
