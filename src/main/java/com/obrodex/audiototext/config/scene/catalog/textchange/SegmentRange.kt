package com.obrodex.audiototext.config.scene.catalog.textchange

/** A subtitle segment found for an edit: its index and its start..end in the joined text. */
class SegmentRange {
    var index: Int = 0
    var start: Int = 0
    var end: Int = 0
}
