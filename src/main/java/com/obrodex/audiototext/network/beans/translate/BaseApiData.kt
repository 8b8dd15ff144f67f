/*
 * Wraps a code, a payload and a message; codes 0 and 2105 both count as success.
 */
package com.obrodex.audiototext.network.beans.translate

import java.io.Serializable

class BaseApiData<T>(val code: Int, val data: T, val message: String) : Serializable {

    fun isSuccess(): Boolean = code == 0 || code == 2105
}
