package com.obrodex.audiototext.ui.record.activity

import com.google.gson.reflect.TypeToken
import com.obrodex.audiototext.ui.record.bean.TagBean

//类型转换
class TagListFileTypeToken : TypeToken<List<TagBean>>()
