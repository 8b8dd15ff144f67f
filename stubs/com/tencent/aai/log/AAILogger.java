// Stand-in for com.tencent.aai.log.AAILogger (Tencent speech SDK, not served): log levels.
package com.tencent.aai.log;

public final class AAILogger {
    private static int level;
    private static int consoleLevel;

    private AAILogger() {}

    public static void setLogLevel(int l) { level = l; }

    public static void setConsoleLogLevel(int l) { consoleLevel = l; }
}
