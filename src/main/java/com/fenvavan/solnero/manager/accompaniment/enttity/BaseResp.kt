/*
 * Common response fields; success requires code to equal exactly 10000.
 */
package com.fenvavan.solnero.manager.accompaniment.enttity

open class BaseResp {
    var code: Int? = null
    var message: String? = null
    fun isSuccess(): Boolean {
        return code != null && code == 10000
    }
}
