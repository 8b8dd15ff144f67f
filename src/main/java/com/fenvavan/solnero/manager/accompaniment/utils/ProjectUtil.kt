/*
 * Checks whether particular apps are installed, produces a 32-character hex MD5 digest, and builds
 * a scale-and-wobble animation for a view. getMD5 relies on fillMD5 to restore the leading zeros
 * that BigInteger drops from its hex text. Both install checks scan the installed package list and
 * return on the first matching package name.
 */
package com.fenvavan.solnero.manager.accompaniment.utils

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.view.View

import java.math.BigInteger
import java.security.MessageDigest

object ProjectUtil {

    @JvmStatic
    fun isWeixinAvailable(context: Context): Boolean {
        val packageStatus = context.packageManager.getInstalledPackages(0)
        if (packageStatus != null) {
            for (i in packageStatus.indices) {
                if (packageStatus[i].packageName == "com.tencent.mm") {
                    return true
                }
            }
        }
        return false
    }

    fun fillMD5(md5: String): String {
        // Each recursive call prepends one zero until the length is 32; e.g. a 30-character digest
        // gains two zeros. Callers pass at most 32 characters, as getMD5 does.
        return if (md5.length == 32) md5 else fillMD5("0$md5")
    }

    /**
     * 获取32位Md5.
     *
     * @param str 被转换的字符串.
     * @return the string
     */
    fun getMD5(str: String): String {
        try {
            // 创建具有指定算法名称的信息摘要
            val instance = MessageDigest.getInstance("MD5")
            instance.update(str.toByteArray(Charsets.UTF_8))
            // Signum 1 reads the 16-byte digest as non-negative, so toString(16) has no minus sign
            // but omits leading zero digits.
            val bigInteger = BigInteger(1, instance.digest())
            return fillMD5(bigInteger.toString(16))
        } catch (e: Exception) {
            // Any failure, including an unavailable MD5 algorithm, is rethrown unchecked with the
            // cause kept.
            throw RuntimeException("MD5加密错误:" + e.message, e)
        }
    }

    fun getShakeByPropertyAnim(
        view: View, scaleSmall: Float, scaleLarge: Float, shakeDegrees: Float, duration: Long
    ): ObjectAnimator {
        // Both scale tracks share keyframes: normal size at the start, scaleSmall at a quarter,
        // scaleLarge held from half to three quarters, then back to 1.
        val pvhScaleX = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(.25f, scaleSmall),
            Keyframe.ofFloat(.5f, scaleLarge),
            Keyframe.ofFloat(.75f, scaleLarge),
            Keyframe.ofFloat(1f, 1f)
        )
        val pvhScaleY = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(.25f, scaleSmall),
            Keyframe.ofFloat(.5f, scaleLarge),
            Keyframe.ofFloat(.75f, scaleLarge),
            Keyframe.ofFloat(1f, 1f)
        )
        // Rotation flips sign at each fifth of the duration, so the view swings four times before
        // settling at 0 degrees.
        val pvhRotation = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0f, 0f),
            Keyframe.ofFloat(.2f, -shakeDegrees),
            Keyframe.ofFloat(.4f, shakeDegrees),
            Keyframe.ofFloat(.6f, -shakeDegrees),
            Keyframe.ofFloat(.8f, shakeDegrees),
            Keyframe.ofFloat(1f, 0f)
        )
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(
            view,
            pvhScaleX,
            pvhScaleY,
            pvhRotation
        )
        // The animator is returned unstarted; the caller must start it.
        objectAnimator.duration = duration
        return objectAnimator
    }

    fun isAliPayAvailable(context: Context): Boolean {
        val packageStatus = context.packageManager.getInstalledPackages(0)
        if (packageStatus != null) {
            for (i in packageStatus.indices) {
                if (packageStatus[i].packageName == "com.eg.android.AlipayGphone") {
                    return true
                }
            }
        }
        return false
    }
}
