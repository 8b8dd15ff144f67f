package app.ui.base

import androidx.annotation.LayoutRes
import androidx.databinding.ViewDataBinding
import com.fenvalix.adapter.LZ1M_2

/**
 * Passes the item layout resource unchanged to LZ1M_2.
 */
abstract class BaseBindingAdapter<T, DB : ViewDataBinding>(@LayoutRes layoutRes: Int) : LZ1M_2<T, DB>(layoutRes)
