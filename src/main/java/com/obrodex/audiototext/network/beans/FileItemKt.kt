/*
 * Mutable data record for a file-system entry: id, name, path, directory flag and an image Int.
 */
package com.obrodex.audiototext.network.beans

data class FileItemKt(var id:Int, var name:String, var path:String,
                    var isDirectory:Boolean,
                    var image:Int)
