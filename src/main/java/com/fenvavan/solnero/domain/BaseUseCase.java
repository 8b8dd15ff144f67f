/*
 * Base for the use cases: a lifecycle observer holding the progress view model that subclasses use
 * to publish progress start, ticks and end.
 */
package com.fenvavan.solnero.domain;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.fenvavan.solnero.vm.BaseViewModel;

public abstract class BaseUseCase implements DefaultLifecycleObserver {

  private BaseViewModel.ProgressUiViewModel mProgressUiViewModel;

  public void addProgressUiViewModel(BaseViewModel.ProgressUiViewModel progressUiViewModel) {
    mProgressUiViewModel = progressUiViewModel;
  }

  public BaseViewModel.ProgressUiViewModel getProgressUiViewModel() {
    return mProgressUiViewModel;
  }

  public interface Callback<T> {

    void onValueChange(T t);
  }
}
