/*
 * Holds four mutable text parts of a clock-style time value.
 */
package com.obrodex.audiototext.v120.ui

data class CountTime(var hour: String, var minute: String, var second: String, var mSecond: String)
