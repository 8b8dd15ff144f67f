/*
 * Holds a test_type string, defaulting to "A", and prints it in toString.
 */
package com.obrodex.audiototext.network.beans

class AbTestBean(var test_type:String="A") {

    override fun toString(): String {
        return "test_type :" + this.test_type + " "
    }

}
