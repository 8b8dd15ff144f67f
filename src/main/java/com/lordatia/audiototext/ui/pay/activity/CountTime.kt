/*
 * Groups four mutable String parts of a time value: hour, minute, second and mSecond.
 */
package com.lordatia.audiototext.ui.pay.activity

data class CountTime(

    var hour: String,
    var minute: String,
    var second: String,
    var mSecond: String
)
