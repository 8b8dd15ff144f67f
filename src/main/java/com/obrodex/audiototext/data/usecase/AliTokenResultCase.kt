/*
 * UseCase holding a mutable result flag and a nullable AliAccessTokenBean.
 */
package com.obrodex.audiototext.data.usecase

import com.obrodex.audiototext.network.beans.translate.AliAccessTokenBean

class AliTokenResultCase (
    var result: Boolean,
    var aliAccessTokenBean: AliAccessTokenBean?
) : UseCase
