/*
 * A callback interface that receives one piece of text through onText.
 */
package com.obrodex.audiototext.weight.dialog

interface TextListener {
    fun onText(text: String)
}
