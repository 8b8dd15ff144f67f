/*
 * Pairs a drawable resource id with a string resource id for one list entry.
 */
package com.obrodex.audiototext.v120.bean

import com.lordatia.audiototext.R

data class VipDes(val icon:Int,val text:Int){
    companion object{
        /**
         * Builds a new read-only list on each call: eight pairs in order one to eight, each
         * matching the drawable and string of the same index.
         */
        fun getList():List<VipDes>{
            return listOf(
                VipDes(R.drawable.v120_user_1,R.string.v120_user_1),
                VipDes(R.drawable.v120_user_2,R.string.v120_user_2),
                VipDes(R.drawable.v120_user_3,R.string.v120_user_3),
                VipDes(R.drawable.v120_user_4,R.string.v120_user_4),
                VipDes(R.drawable.v120_user_5,R.string.v120_user_5),
                VipDes(R.drawable.v120_user_6,R.string.v120_user_6),
                VipDes(R.drawable.v120_user_7,R.string.v120_user_7),
                VipDes(R.drawable.v120_user_8,R.string.v120_user_8),
            )
        }
    }
}
