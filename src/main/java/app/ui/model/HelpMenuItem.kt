/*
 * Help menu entries, each pairing a string resource with a drawable; only textRes and iconRes are
 * readable, because label is not stored.
 */
package app.ui.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.lordatia.audiototext.R

enum class HelpMenuItem(@StringRes val textRes: Int, @DrawableRes val iconRes: Int, label: String) {
    /**
     * Declaration order sets each entry's ordinal and the order of values().
     */
    ContactUs(R.string.contactUs, R.drawable.ic_lxkf, "联系客服"),
    FeedbackUs(R.string.feedback_us,  R.drawable.ic_yjfk, "在线投诉"),
    GuidanceUs(R.string.use_guidance,  R.drawable.ico_jc_nor, "使用教程"),
    PrivacyPolicyUs(R.string.privacy_policy,  R.drawable.ic_yszc, "隐私政策"),
    AgreementUs(R.string.user_agreement,  R.drawable.ic_yhxy, "用户协议"),
    AboutMeUs(R.string.about_me,  R.drawable.ic_gywm, "关于我们");
}
