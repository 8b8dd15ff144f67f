/*
 * Immutable pair of an integer tag id and its info text.
 */
package com.obrodex.audiototext.subtitle

class TagItem(val tagId:Int,val info:String)
