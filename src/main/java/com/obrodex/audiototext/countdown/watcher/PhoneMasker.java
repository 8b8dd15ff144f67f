/*
 * Hides the middle digits of a phone number by replacing characters 3 to 6 with four asterisks, so
 * "12345678901" becomes "123****8901". A null string or one shorter than 11 characters comes back
 * unchanged.
 */
package com.obrodex.audiototext.countdown.watcher;

public class PhoneMasker {

    public static String maskPhone(String phone) {
        if (phone == null || phone.length() < 11) return phone;
        StringBuilder builder = new StringBuilder(phone);

        final int maskStartIndex = 3;
        final int maskEndIndex = 7;
        final String mask = "****";
        builder.replace(maskStartIndex, maskEndIndex, mask);

        return builder.toString();
    }
}
