/*
 * Names the three buttons that a three-button dialog can report as pressed.
 */
package com.obrodex.audiototext.weight.dialog

enum class DialogButton {
    Button1, Button2, Button3
}
