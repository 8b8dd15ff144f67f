package app.ui.base

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.fenvalix.adapter.DataBindingAdapter

/**
 * Passes the item layout resource unchanged to DataBindingAdapter.
 */
abstract class BaseBindingAdapter<T, DB : ViewDataBinding>(@LayoutRes layoutRes: Int) : DataBindingAdapter<T, DB>(layoutRes)
