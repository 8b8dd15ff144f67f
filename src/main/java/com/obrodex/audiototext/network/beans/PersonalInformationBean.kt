/*
 * Pairs an optional UserBean with a mutable InfosBean list that starts empty; toString prints
 * both.
 */
package com.obrodex.audiototext.network.beans

class PersonalInformationBean {

    override fun toString(): String {
        return "PersonalInformationBean(user=" + this.user + ", infos=" + this.infos + ")"
    }

    var user: UserBean? = null
    var infos: ArrayList<InfosBean> = ArrayList<InfosBean>()
}
