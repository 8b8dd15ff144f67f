/*
 * Drives the main screen's four-tab bottom navigation from a single integer state. mapBindings
 * collects 20 views into slots, and the constructor hands them to ActivityMainBinding2 and
 * schedules a first rebind. setViewModel stores the LbMainViewModel and schedules another rebind.
 * executeBindings reads the view model's cloud control state LiveData, keeps a listener on it in
 * slot 0, and uses its value to set each tab's icon and text colour and the bottom bar background.
 * mDirtyFlags is shared between the setters, the change listener and executeBindings, and is only
 * touched while holding the object's lock.
 */
package com.obrodex.audiototext.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.lihang.ShadowLayout;
import com.obrodex.audiototext.binding2.WidgetBindingAdapter;
import com.obrodex.audiototext.ui.main.activity.LbMainViewModel;
import com.obrodex.audiototext.weight.viewpager.LbIndexViewPager;
import com.lordatia.audiototext.R;

public class MainLordaTiaBinding extends ActivityMainBinding2 {
  /**
   * No included layouts, so mapBindings wires only plain views.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Bit 0x1 marks a change in the state LiveData, 0x2 a new view model and 0x4 a full invalidate.
   * Starting at -1 sets every bit until the constructor's invalidateAll replaces it with 0x4.
   */
  private long mDirtyFlags = -1L;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_bottom_view, 9);
    sViewsWithIds.put(R.id.nav_1, 10);
    sViewsWithIds.put(R.id.nav_2, 11);
    sViewsWithIds.put(R.id.nav_3, 12);
    sViewsWithIds.put(R.id.nav_4, 13);
    sViewsWithIds.put(R.id.view_pager, 14);
    sViewsWithIds.put(R.id.btn_float_vip, 15);
    sViewsWithIds.put(R.id.btn_float_vip_close, 16);
    sViewsWithIds.put(R.id.btn_record, 17);
    sViewsWithIds.put(R.id.view_action, 18);
    sViewsWithIds.put(R.id.btn_close, 19);
  }

  public MainLordaTiaBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 20 is the slot count, one more than the highest slot used, 19.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  private MainLordaTiaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the number of observable slots; slot 0 holds the cloud control state LiveData.
    super(bindingComponent, root, 1
        , (AppCompatImageButton) bindings[19]
        , (RelativeLayout) bindings[15]
        , (ImageView) bindings[16]
        , (ImageButton) bindings[17]
        , (ShadowLayout) bindings[9]
        , (LottieAnimationView) bindings[1]
        , (LottieAnimationView) bindings[3]
        , (LottieAnimationView) bindings[5]
        , (LottieAnimationView) bindings[7]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[11]
        , (LinearLayout) bindings[12]
        , (LinearLayout) bindings[13]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[6]
        , (TextView) bindings[8]
        , (RelativeLayout) bindings[18]
        , (LbIndexViewPager) bindings[14]
        );
    // mapBindings located these views by their binding tags; clearing the tags once the views are
    // held leaves them as plain views.
    this.animTab1.setTag(null);
    this.animTab2.setTag(null);
    this.animTab3.setTag(null);
    this.animTab4.setTag(null);
    this.bottomBar.setTag(null);
    this.tvTab1.setTag(null);
    this.tvTab2.setTag(null);
    this.tvTab3.setTag(null);
    this.tvTab4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x4 instead of OR-ing is enough, because 0x4 alone passes the 0x7 test in
        // executeBindings, which then re-reads everything.
        mDirtyFlags = 0x4L;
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
    // Only variable ID 9, the view model, is accepted. Any other ID returns false and leaves the
    // binding unchanged.
    if (9 == variableId) {
      setViewModel((LbMainViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable LbMainViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // Marks 0x2 so that the next executeBindings re-reads getCloudControlState from the new view
      // model. The same ID 9 is then reported to property observers.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered observable, so any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeLiveData((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLiveData(MutableLiveData<Integer> LiveData, int fieldId) {
    switch (fieldId) {
      // Only fieldId 0 marks the LiveData as dirty. Returning true tells the runtime to schedule a
      // rebind; any other fieldId returns false.
      case 0: {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Flags are copied and cleared under the lock. A change arriving during this pass sets
        // fresh bits and triggers a later pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int androidxLifecycleMutableLiveDataGetValue1 = 0;
    com.obrodex.audiototext.ui.main.activity.LbMainViewModel viewModel = this.viewModel;
    LiveData<Integer> viewModelCloudControlState = null;
    java.lang.Integer androidxLifecycleMutableLiveDataGetValue = null;
    boolean androidxLifecycleMutableLiveDataGetValue1IsTab4 = false;
    boolean androidxLifecycleMutableLiveDataGetValue1IsTab3 = false;
    boolean androidxLifecycleMutableLiveDataGetValue1IsTab2 = false;
    boolean androidxLifecycleMutableLiveDataGetValue1IsTab1 = false;

    // All three bits lead to the same work: a new value, a new view model or a full invalidate
    // each cause the state to be re-read.
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.getCloudControlState()
          viewModelCloudControlState = viewModel.getCloudControlState();
        }
        // Re-registers slot 0 on every pass so the listener follows the current LiveData. When
        // there is no view model, null is passed, which drops the old listener.
        updateLiveDataRegistration(0, viewModelCloudControlState);

        // safeUnbox turns a null value into 0, so with no view model or no value the first tab is
        // shown as selected. With a value of 2, only the third tab's flag is true.
        if (viewModelCloudControlState != null) {
          // read viewModel.getCloudControlState().getValue()
          androidxLifecycleMutableLiveDataGetValue = viewModelCloudControlState.getValue();
        }
        // read androidx.lifecycle.MutableLiveData.getValue()
        androidxLifecycleMutableLiveDataGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(androidxLifecycleMutableLiveDataGetValue);
        // read androidx.lifecycle.MutableLiveData.getValue() == 3
        androidxLifecycleMutableLiveDataGetValue1IsTab4 = (androidxLifecycleMutableLiveDataGetValue1) == (3);
        // read androidx.lifecycle.MutableLiveData.getValue() == 2
        androidxLifecycleMutableLiveDataGetValue1IsTab3 = (androidxLifecycleMutableLiveDataGetValue1) == (2);
        // read androidx.lifecycle.MutableLiveData.getValue() == 1
        androidxLifecycleMutableLiveDataGetValue1IsTab2 = (androidxLifecycleMutableLiveDataGetValue1) == (1);
        // read androidx.lifecycle.MutableLiveData.getValue() == 0
        androidxLifecycleMutableLiveDataGetValue1IsTab1 = (androidxLifecycleMutableLiveDataGetValue1) == (0);

    }
    if ((dirtyFlags & 0x7L) != 0) {

        // Each tab icon receives the full state plus its own index, 0 to 3, and the bottom bar
        // receives the state alone. The text colour calls get only the per-tab boolean.
        WidgetBindingAdapter.setNavMenuIcon(this.animTab1, androidxLifecycleMutableLiveDataGetValue1, 0);
        WidgetBindingAdapter.setNavMenuIcon(this.animTab2, androidxLifecycleMutableLiveDataGetValue1, 1);
        WidgetBindingAdapter.setNavMenuIcon(this.animTab3, androidxLifecycleMutableLiveDataGetValue1, 2);
        WidgetBindingAdapter.setNavMenuIcon(this.animTab4, androidxLifecycleMutableLiveDataGetValue1, 3);
        WidgetBindingAdapter.setMainBackground(this.bottomBar, androidxLifecycleMutableLiveDataGetValue1);
        WidgetBindingAdapter.setMainNavTextColor(this.tvTab1, androidxLifecycleMutableLiveDataGetValue1IsTab1);
        WidgetBindingAdapter.setMainNavTextColor(this.tvTab2, androidxLifecycleMutableLiveDataGetValue1IsTab2);
        WidgetBindingAdapter.setMainNavTextColor(this.tvTab3, androidxLifecycleMutableLiveDataGetValue1IsTab3);
        WidgetBindingAdapter.setMainNavTextColor(this.tvTab4, androidxLifecycleMutableLiveDataGetValue1IsTab4);
    }
  }
}
