/*
 * Holds the privacy checkbox state parsed from the SDK click payload.
 */
package com.obrodex.audiototext.network.request.login.ali

data class JsonObj(val isChecked: Boolean = false)
