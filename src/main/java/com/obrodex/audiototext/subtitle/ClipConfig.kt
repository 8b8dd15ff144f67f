/*
 * Mutable clip settings, where offset and length start at zero and enabled starts true.
 */
package com.obrodex.audiototext.subtitle

class ClipConfig {
    var offset = 0
    var length = 0
    var enabled = true
    var title =""
}
