package com.obrodex.audiototext.ui.record.activity

import com.google.gson.reflect.TypeToken
import com.obrodex.audiototext.subtitle.TagItem

//类型转换
class TagListTypeToken : TypeToken<List<TagItem>>()
