package com.obrodex.audiototext.weight.decoration.divider

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The lists' divider between items, drawn from the drawable given by setDrawable. */
class ListDividerItemDecoration(context: Context, orientation: Int) : DividerItemDecoration(context, orientation)
