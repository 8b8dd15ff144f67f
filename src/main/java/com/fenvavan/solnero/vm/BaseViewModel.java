/*
 * Base for feature ViewModels. It provides a toast message LiveData, a sort-method LiveData, a
 * progress holder that subclasses set, and lookup of payment strategies. getStrategy builds a
 * ViewModelProvider on the Application and fetches the shared ApplicationViewModel from it, so the
 * Application must be a ViewModelStoreOwner.
 */
package com.fenvavan.solnero.vm;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.fenvavan.solnero.audio.PayStrategy;
import com.fenvavan.solnero.sort.ISort;

public abstract class BaseViewModel extends AndroidViewModel implements DefaultLifecycleObserver {
    private final MutableLiveData<ISort.SortMethod> mFilesSortObserver = new MediatorLiveData<>();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    private ProgressUiViewModel mProgressUiViewModel;

    private final MutableLiveData<String> mToastObserver = new MutableLiveData<>();

    public MutableLiveData<ISort.SortMethod> getFilesSortObserver() {
        return mFilesSortObserver;
    }

    public ProgressUiViewModel getProgressUiViewModel() {
        return mProgressUiViewModel;
    }

    protected PayStrategy getStrategy(int function_type) {
        // The cast throws ClassCastException if the Application is not a ViewModelStoreOwner;
        // every call resolves the same ApplicationViewModel instance from the application's store.
        ApplicationViewModel applicationViewModel = new ViewModelProvider((ViewModelStoreOwner) getApplication()).get(ApplicationViewModel.class);
        return applicationViewModel.getStrategy(function_type);
    }

    public MutableLiveData<String> getToastObserver() {
        return mToastObserver;
    }

    /**
     * Null until a subclass sets it, so getProgressUiViewModel returns null before then.
     */
    public void setProgressUiViewModel(ProgressUiViewModel progressUiViewModel) {
        this.mProgressUiViewModel = progressUiViewModel;
    }

    /**
     * Groups three progress signals: start, ongoing progress as a pair of integers, and end.
     */
    public static class ProgressUiViewModel {
        private final MutableLiveData<Integer> mProgressStartObserver = new MutableLiveData<>();
        private final MutableLiveData<Pair<Integer, Integer>> mProgressingObserver = new MutableLiveData<>();
        private final MutableLiveData<Boolean> mProgressEndObserver = new MutableLiveData<>();

        public MutableLiveData<Boolean> getProgressEndObserver() {
            return mProgressEndObserver;
        }

        public MutableLiveData<Integer> getProgressStartObserver() {
            return mProgressStartObserver;
        }

        public MutableLiveData<Pair<Integer, Integer>> getProgressingObserver() {
            return mProgressingObserver;
        }
    }
}
