/*
 * Response body for a user's basic details: the shared response fields come from BaseResponse, and
 * a nested basicinfo object holds a birthday string and an integer gender.
 */
package com.obrodex.audiototext.network.beans.user;

import com.obrodex.audiototext.network.beans.translate.BaseResponse;

/**
 * 获取用户基本详细信息
 */
public class UserBaseInfoBean extends BaseResponse {

    /**
     * Null until setBasicinfo is called or something fills the field, so callers should check it
     * before reading birthday or gender.
     */
    private BasicinfoBean basicinfo;

    public BasicinfoBean getBasicinfo() {
        return basicinfo;
    }

    public void setBasicinfo(BasicinfoBean basicinfo) {
        this.basicinfo = basicinfo;
    }

    public static class BasicinfoBean {

        private String birthday;
        private int gender;

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }
}
