/*
 * Byte counters for a download: bytes read so far and total.
 */
package com.fenvavan.solnero.manager.accompaniment.enttity

class DownloadProgress {
    //当前读取字节数
    var current: Long = 0
    //总字节数
    var total: Long = 0
}
