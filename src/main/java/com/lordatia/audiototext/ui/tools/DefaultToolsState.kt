/*
 * Each call returns a new SearchToolsAdapter, so callers never share one instance.
 */
package com.lordatia.audiototext.ui.tools

import app.ui.tools.adapter.SearchToolsAdapter

internal object DefaultToolsState : () -> SearchToolsAdapter {
    override fun invoke(): SearchToolsAdapter {
        return  SearchToolsAdapter()
    }

}
