package com.obrodex.audiototext.ui.record.activity

import com.google.gson.reflect.TypeToken

//类型转换
class ShortListTypeToken : TypeToken<List<Short>>()
