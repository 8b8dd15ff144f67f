/*
 * Builds the VipData lists shown on the VIP screens and works out which ad channel the install
 * belongs to. getVipDataList prefers the list stored in AppPreferences and falls back to a fixed
 * default list. getVipAnniversary and getVipAnniversaryTypeB always return one of two fixed
 * six-entry lists. The channel is TouTiao whenever the isFromAdPlatform preference is set.
 * Otherwise it comes from the sensor channel name read through ChannelInfo with the application
 * context. Both default builders query the channel first and then fill a fresh ArrayList through
 * listAdd or listAddTypeB.
 */
package com.obrodex.audiototext.ui.main.activity

import android.text.TextUtils
import android.util.Log
import com.obrodex.audiototext.cache.prefs.AppContext
import com.obrodex.audiototext.cache.prefs.AppPreferences
import com.obrodex.audiototext.runc.channel.ChannelInfo
import com.obrodex.audiototext.v120.bean.VipData
import com.obrodex.audiototext.v120.viewmodel.HdBaseViewModel
import java.util.ArrayList

open class VipLocalDataViewModel(private val mProfileApp: AppPreferences) : HdBaseViewModel() {
    /**
     * When true, each default entry takes the first string of its pair instead of the second; it
     * starts false and is read only by the two list builders.
     */
    private var isTestVip: Boolean = false

    /**
     * A B C ：
     * A 普通渠道
     * B CPC
     * C 头条
     *
     */
    enum class AdChannel(val code: String) {
        CPC("B"),
        TouTiao("C"),
        Normal("A");
    }

    /**
     * Returns a new list on every call, so a caller that casts and mutates it cannot affect later
     * results.
     */
    private fun getDefaultVipDataList(): List<VipData> {
        getLocalOcpcAdChannel()
        val vipDataDefault: ArrayList<VipData> = ArrayList<VipData>()
        listAdd(vipDataDefault)
        return vipDataDefault
    }


    private fun getDefaultVipDataListTypeB(): List<VipData> {
        getLocalOcpcAdChannel()
        val vipDataDefault: ArrayList<VipData> = ArrayList<VipData>()
        listAddTypeB(vipDataDefault)
        return vipDataDefault
    }

    private fun getLocalVipDataList(): List<VipData> {
        val mVipDatas: List<VipData> = mProfileApp.getVipDataList()
        return mVipDatas
    }

    /**
     * Adds six entries whose numbers are 78, 58, 28, 68, 20 and 10, in that order; insertion order
     * is the only ordering, and nothing sorts the entries by that number.
     */
    private fun listAdd(vipDataDefault: ArrayList<VipData>) {
        vipDataDefault.add(
            VipData(
                "", 78f,
                "67A47CFB23889F112C1473A83ABCBEF0".takeIf { isTestVip } ?: "86A4C6BE6504674D095E929BF0A583FC"))

        vipDataDefault.add(
            VipData(
                "", 58f,
                "67A47CFB23889F11C268EB7126D94B37".takeIf { isTestVip } ?: "4FFC9CFA902E8477E17C59A4A420EF4F"))

        vipDataDefault.add(
            VipData(
                "", 28f,
                "67A47CFB23889F11F99710537E3D77D3".takeIf { isTestVip }?: "DD6508D8D11581209FA4A5B59097FA82"
            )
        )

        vipDataDefault.add(
            VipData(
                "", 68f,
                "67A47CFB23889F112C1473A83ABCBEF0". takeIf { isTestVip } ?: "FB360A68B8003685095E929BF0A583FC"
            )
        )

        vipDataDefault.add(
            VipData(
                "", 20f,
                "67A47CFB23889F112C1473A83ABCBEF0". takeIf { isTestVip } ?: "7891FDCAEBAD4F3B095E929BF0A583FC"
            )
        )

        vipDataDefault.add(
            VipData(
                "",
                10f,
                "67A47CFB23889F112C1473A83ABCBEF0".takeIf { isTestVip } ?: "256237796F6E8806095E929BF0A583FC"
            )
        )
    }

    /**
     * Differs from listAdd only in the second and third entries: the 58 entry uses another string
     * pair, and the third entry has 48 in place of 28 with a different second string; the other
     * four entries match.
     */
    private fun listAddTypeB(vipDataDefault: ArrayList<VipData>) {
        vipDataDefault.add(
            VipData(
                "", 78f,
                "67A47CFB23889F112C1473A83ABCBEF0".takeIf { isTestVip } ?: "86A4C6BE6504674D095E929BF0A583FC"))

        vipDataDefault.add(
            VipData(
                "", 58f,
                "67A47CFB23889F119B68837C037262A5".takeIf { isTestVip } ?: "2B77120CAA44832006C61E6D279FCA09"))

        vipDataDefault.add(
            VipData(
                "", 48f,
                "67A47CFB23889F11F99710537E3D77D3".takeIf { isTestVip } ?:"94A8CB8DC6D4177A9FA4A5B59097FA82"))

        vipDataDefault.add(
            VipData(
                "", 68f,
                "67A47CFB23889F112C1473A83ABCBEF0".takeIf { isTestVip } ?: "FB360A68B8003685095E929BF0A583FC"
            )
        )

        vipDataDefault.add(
            VipData(
                "", 20f,
                "67A47CFB23889F112C1473A83ABCBEF0".takeIf { isTestVip } ?: "7891FDCAEBAD4F3B095E929BF0A583FC")
        )

        vipDataDefault.add(VipData(
            "",
            10f,
            "67A47CFB23889F112C1473A83ABCBEF0".takeIf { isTestVip }?: "256237796F6E8806095E929BF0A583FC"
        ))
    }

    /**
     * The isFromAdPlatform preference takes priority over the channel name: when it is set, even a
     * channel named CPC yields TouTiao.
     */
    fun getLocalOcpcAdChannel(): AdChannel {
        if (mProfileApp.isFromAdPlatform) {
            return AdChannel.TouTiao
        }
        return isAdChannel()
    }

    fun getVipAnniversary(): List<VipData> {
        return getDefaultVipDataList()
    }

    fun getVipAnniversaryTypeB(): List<VipData> {
        return getDefaultVipDataListTypeB()
    }


    /**
     * Example: a stored list of three entries, or an empty one, is replaced by the six-entry list
     * from getDefaultVipDataList.
     */
    fun getVipDataList(): List<VipData> {
        val mVipDatas: List<VipData> = getLocalVipDataList()
        // 本地数据恰好两条时才使用，否则使用默认列表
        return if (mVipDatas.size == 2) {
            mVipDatas
        } else {
            getDefaultVipDataList()
        }
    }

    /**
     * Matching is case-sensitive. "TouTiao" matches anywhere in the name, while DouYin, Solnero,
     * KuaiShou and CPC must match exactly. An empty or unrecognised name gives Normal.
     */
    fun isAdChannel(): AdChannel {
        var channelName = ChannelInfo.getSensorAppChannelName(AppContext.getContext())
        Log.d("TAG", "getEnumChannel() called $channelName")
        // TextUtils.isEmpty treats both a null name and an empty name as empty, so both give
        // Normal.
        if (TextUtils.isEmpty(channelName)) {
            return AdChannel.Normal
        } else if (channelName.contains("TouTiao") || channelName == "DouYin"
            || channelName == "Solnero" || channelName == "KuaiShou"
        ) {
            return AdChannel.TouTiao
        } else if (channelName == "CPC") {
            return AdChannel.CPC
        } else {
            return AdChannel.Normal
        }
    }

}
