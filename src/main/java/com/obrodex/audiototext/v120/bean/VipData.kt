/*
 * Serializable price package whose derived strings truncate the price toward zero, so 29.9 shows
 * as 29.
 */
package com.obrodex.audiototext.v120.bean

import java.io.Serializable

class VipData (val monthspend:String,val price:Float,val packpack:String,val discount:Int = 0):Serializable{
    val priceStr: String
        get() = "${price.toInt()}"

    val skuName: String
        get() = "永久${price.toInt()}"
}
