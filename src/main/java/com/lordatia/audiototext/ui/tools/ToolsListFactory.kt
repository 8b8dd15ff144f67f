/*
 * Each call builds a new ToolsAdapter over four FuncTools entries (Words2Audio, Video2Words,
 * Video2Audio, MoreDubbing) in that order, passing 4 as the second argument.
 */
package com.lordatia.audiototext.ui.tools

import app.ui.tools.adapter.ToolsAdapter
import com.obrodex.audiototext.v120.bean.FuncTools

internal object ToolsListFactory : () -> ToolsAdapter {
    override fun invoke(): ToolsAdapter {
                    return ToolsAdapter(
                        listOf(
                            FuncTools.Words2Audio,
                            FuncTools.Video2Words,
                            FuncTools.Video2Audio,
                            FuncTools.MoreDubbing
                        ), 4
                    )
    }

}
