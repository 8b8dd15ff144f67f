/*
 * Serializable holder of four nullable strings, k, v, p and s, built empty or through getInstance,
 * which sets all four.
 */
package com.obrodex.audiototext.network.beans

import java.io.Serializable

class InfosBean :Serializable {
    override fun toString(): String {
        return "InfosBean(k=" + this.k + ", v=" + this.v + " ,p=" + this.p + ", s=" + this.s + ")"
    }

    var k: String? = null
    var v: String? = null
    var p: String? = null
    var s: String? = null

    companion object {

        /**
         * Creates a new object on each call; nothing is cached or shared.
         */
        fun getInstance(k: String, v: String,p:String,s:String): InfosBean {
            val infosBean = InfosBean()
            infosBean.k = k
           infosBean.v = v
           infosBean.p= p
           infosBean.s= s
            return infosBean
        }
    }
}
