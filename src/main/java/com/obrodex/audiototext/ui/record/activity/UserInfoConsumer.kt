/*
 * A singleton RxJava Consumer typed to UserInfoBeanUseCase, usable wherever a Consumer of that
 * type is expected.
 */
package com.obrodex.audiototext.ui.record.activity

import com.obrodex.audiototext.data.usecase.UserInfoBeanUseCase
import io.reactivex.functions.Consumer

/**
 * RxJava的消费者
 */
internal object UserInfoConsumer : Consumer<UserInfoBeanUseCase> {
    override fun accept(useCase: UserInfoBeanUseCase) {
    }
}
