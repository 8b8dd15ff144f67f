/*
 * Gives Gson the full List<DubbingData> type for deserializing JSON arrays.
 */
package com.lordatia.audiototext.ui.main.fragment

import com.google.gson.reflect.TypeToken
import com.obrodex.audiototext.v120.bean.DubbingData

 class DubbingListType : TypeToken<List<DubbingData>>()
