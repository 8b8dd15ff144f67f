/*
 * Temporary token, secret key and secret id, held together as one value.
 */
package com.obrodex.audiototext.v120.bean

data class Credentials(
    val token: String,
    val tmpsecretkey: String,
    val tmpsecretid: String
)
