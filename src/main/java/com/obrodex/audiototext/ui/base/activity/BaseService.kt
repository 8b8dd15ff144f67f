package com.obrodex.audiototext.ui.base.activity

import android.app.Service

/**
 * 服务的基本抽象类
 */
abstract class BaseService : Service() {
}
