/*
 * A Throwable carrying a msg string; equality and hash code depend only on msg, so two instances
 * with the same text are equal.
 */
package com.obrodex.audiototext.error

class MessageException(val msg: String) : Throwable() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageException) return false

        if (msg != other.msg) return false

        return true
    }

    override fun hashCode(): Int {
        return msg?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SolneRoThrowable(msg=$msg)"
    }

}
