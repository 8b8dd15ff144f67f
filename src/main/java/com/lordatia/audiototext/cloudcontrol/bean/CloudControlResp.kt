/*
 * Data holder for a cloud control response: channel and version lists, a free-use count, an open
 * flag, a cloud version number and a hide-translate flag.
 */
package com.lordatia.audiototext.cloudcontrol.bean

data class CloudControlResp(val channels: MutableList<String>,
                            val versions: MutableList<String>,
                            val free_times: Int,
                            val is_open: Boolean,
                            val cloud_version: Int,
                            val hide_translate_func: Boolean)
