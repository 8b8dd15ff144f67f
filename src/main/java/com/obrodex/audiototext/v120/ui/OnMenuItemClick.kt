/*
 * Callbacks for per-item menu actions; each one receives the position of the item acted on.
 */
package com.obrodex.audiototext.v120.ui

interface OnMenuItemClick {

    fun onDownInsert(position : Int)

    fun onUpInsert(position: Int)

    fun onDelete(position : Int)

    fun onDownMove(position: Int)

    fun onUpMove(position: Int)

    fun onChangeMember(position: Int)


}
