package com.fenvavan.solnero.utils;

/** Holder of the main screen's permission requests (PermissionX asks for them). */
public final class PermissionUtils {
}
