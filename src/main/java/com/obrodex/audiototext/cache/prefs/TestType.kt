/*
 * AB test groups; parse maps null, empty or "A" to A and every other string to B, so it never
 * returns UnKnown.
 */
package com.obrodex.audiototext.cache.prefs

//AB实验分组
enum class TestType {
    A,  //默认值
    B,
    UnKnown;

    companion object {
        fun parse(type: String?): TestType {
            return if (type.isNullOrEmpty()) {
                A
            } else if (type == A.name) {
                A
            } else {
                B
            }
        }
    }
}
