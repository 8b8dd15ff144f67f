/*
 * Builds a display snapshot of the current user's profile from UserInfoCache, using "/" wherever
 * data is missing. Cached user info decides avatar and nickname, then the login state decides sex
 * and birthday; a logged-out user also has nickname reset to "/".
 */
package com.obrodex.audiototext.network.beans

import android.text.TextUtils
import app.prefs.PhoneChecker
import com.obrodex.audiototext.cache.prefs.UserInfoCache
import java.io.Serializable

class UserBean :Serializable{

    override fun toString(): String {
        return "UserBean(avatar=" + this.avatar + ", nickname=" + this.nickname + ",, sex=" + this.sex + ", birthday=" + this.birthday + ")"
    }

    var avatar: String? = null
    var nickname: String? = null
    var sex: String? = null
    var birthday: String? = null

    companion object {

        fun getInstance(): UserBean{
            val userBean = UserBean()
            val missingValue = "/"
            val userinfo = UserInfoCache.getInstance().userinfoBean
            if (userinfo != null) {
                userBean.avatar = UserInfoCache.getInstance().headUrl
                var userName = UserInfoCache.getInstance().userName
                if(userName.isEmpty()){
                    userName = UserInfoCache.getInstance().phone
                }
                // A name that PhoneChecker accepts but that is shorter than 11 characters leaves
                // nickname null rather than "/".
                if (PhoneChecker.isPhoneNumber(userName)){
                    if (userName.length >= 11) {
                        // 手机号中间四位打码
                        val phone = userName.substring(3, 7)
                        // replaceRange(3, 7) covers indexes 3 to 6, so an 11-character number
                        // keeps its first three and last four characters.
                        userBean.nickname = userName.replaceRange(3, 7, "****")
                    }
                }else {
                    userBean.nickname = if (!TextUtils.isEmpty(userName)) userName else missingValue
                }
            } else {
                userBean.nickname = missingValue
            }
            if (UserInfoCache.getInstance().isLogin){
                val basicInfo = UserInfoCache.getInstance().basicInfo
                // Gender 1 gives 男, 2 gives 女; any other value or no basic info gives "/".
                userBean.sex = if ( basicInfo?.gender == 1)  "男" else if(basicInfo?.gender == 2) "女" else missingValue
                val basic = UserInfoCache.getInstance().basicInfo
                val birthday = basic?.birthday
                userBean.birthday = if (!TextUtils.isEmpty(birthday)) birthday else missingValue
            }else{
                userBean.sex = missingValue
                userBean.birthday = missingValue
                // This overrides any nickname set above, so avatar is the only cached value kept
                // when logged out.
                userBean.nickname = missingValue
            }
            return userBean
        }
    }
}
