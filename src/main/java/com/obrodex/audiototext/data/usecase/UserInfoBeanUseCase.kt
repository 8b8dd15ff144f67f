/*
 * Holds a nullable user info bean and a source string as a UseCase; both fields can be reassigned
 * after construction.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.network.beans.login.UserinfoBean

class UserInfoBeanUseCase(userInfoBean: UserinfoBean?, source: String) : UseCase {
    var userInfoBean: UserinfoBean? = userInfoBean
    var source: String = source
}
