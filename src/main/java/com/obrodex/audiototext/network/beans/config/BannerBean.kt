/*
 * Holds one banner entry: a fixed integer id and a changeable url.
 */
package com.obrodex.audiototext.network.beans.config

class BannerBean(
    val id: Int,
    var url: String,
)
