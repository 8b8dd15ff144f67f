/*
 * Keeps the generic type List<DubbingData> past erasure so Gson can deserialize the list.
 */
package com.obrodex.audiototext.v120.ui

import com.google.gson.reflect.TypeToken
import com.obrodex.audiototext.v120.bean.DubbingData

class DubbingListTypeToken : TypeToken<List<DubbingData>>()
