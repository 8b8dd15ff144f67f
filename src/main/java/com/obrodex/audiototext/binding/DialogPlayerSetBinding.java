/*
 * Binds the player-settings dialog: mapBindings places fourteen id'd views in slots 1 to 14 with
 * the root in slot 0, and the constructor hands them to PlayerSetDialogBinding. Setting the view
 * model only flips a dirty bit, notifies property 9 and requests a rebind. The rebind then clears
 * the bits without touching any view.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lordatia.audiototext.R;

/**
 * Binding of dialog_player_set. Every view is found by its id (slot 0 is the root). The layout binds no
 * expression, so the variables are only kept for the screen that reads them back, and a rebind
 * clears the dirty flags.
 */
public class DialogPlayerSetBinding extends PlayerSetDialogBinding {
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // The slot numbers must stay below the array size of 15 given to mapBindings in the public
    // constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.normal_speed_text, 1);
    sViewsWithIds.put(R.id.speed_options_layout, 2);
    sViewsWithIds.put(R.id.speed_container, 3);
    sViewsWithIds.put(R.id.player_speed_view, 4);
    sViewsWithIds.put(R.id.auto_play_check_box, 5);
    sViewsWithIds.put(R.id.speed_value_text, 6);
    sViewsWithIds.put(R.id.volume_text, 7);
    sViewsWithIds.put(R.id.pitch_text, 8);
    sViewsWithIds.put(R.id.speed_title_text, 9);
    sViewsWithIds.put(R.id.loop_text, 10);
    sViewsWithIds.put(R.id.subtitle_text, 11);
    sViewsWithIds.put(R.id.display_layout, 12);
    sViewsWithIds.put(R.id.cancel, 13);
    sViewsWithIds.put(R.id.switch_looper, 14);
  }

  private com.obrodex.audiototext.weight.dialog.PlayerSetDialogViewModel viewModel;

  /** One bit per variable in setter order, then one for a full invalidate. */
  private long mDirtyFlags = -1L;

  public DialogPlayerSetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
  }

  private DialogPlayerSetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 registers no observables, which is why onFieldChange always returns
    // false. The root from slot 0 is passed as the twelfth view.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
        , (android.widget.RelativeLayout) bindings[3]
        , (com.obrodex.audiototext.weight.text.LbPlayerSpeedView) bindings[4]
        , (android.widget.CheckBox) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (androidx.appcompat.widget.SwitchCompat) bindings[14]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first rebind runs, and hasPendingBindings reports true until
    // then.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning 0x2 drops any 0x1 already set, which costs nothing because executeBindings
      // ignores which bits are set.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 9 is accepted, and its value must be a PlayerSetDialogViewModel or the cast throws.
    // Any other id returns false and leaves the model as it was.
    if (9 == variableId) {
      setViewModel((com.obrodex.audiototext.weight.dialog.PlayerSetDialogViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.obrodex.audiototext.weight.dialog.PlayerSetDialogViewModel value) {
    this.viewModel = value;
    // The bit is set under the same lock that executeBindings uses to clear it, so the two never
    // interleave.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies listeners of this binding that property 9 changed before the rebind is scheduled.
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears every bit at once; with no expressions there is nothing else to apply.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
