/*
 * Holds the app's AB test group: saveAbTest stores a bean's test type in AppPreferences, and
 * testType reads it back and maps it to a TestType. One instance is created lazily through a
 * nested holder object.
 */
package com.obrodex.audiototext.cache.prefs

import com.google.gson.Gson
import com.obrodex.audiototext.network.beans.AbTestBean

/**
 * AB实验工具类
 */
class AbTestManager private constructor() {

    companion object {
        private val instance = SingletonHolder.getInstance()
        fun getInstance() = instance
    }

    init {
        var bean = AbTestBean()
        val prefs = AppPreferences.getInstance().getPrefs()
        val value = prefs.getString("key.ab.test.bean", "")
        try {
            bean = Gson().fromJson(value, AbTestBean::class.java)
        } catch (ex: Exception) {
        }
    }

    private object SingletonHolder {
        private val instance = AbTestManager()

        fun getInstance(): AbTestManager {
            return instance
        }
    }

    /**
     * 设置并缓存本地
     */
    fun saveAbTest(bean: AbTestBean) {
        // Only the test type is kept; the rest of the bean is not stored here.
        AppPreferences.getInstance().setAbGroup(bean.test_type)
    }

    val testType: TestType
        get() {
            val appPreferences = AppPreferences.getInstance()
            // Parsed on every read, so a value saved by saveAbTest shows up at once.
            return TestType.parse(appPreferences.getAbGroup())
        }
}
