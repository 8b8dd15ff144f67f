/*
 * Each method forwards its format and args unchanged to the given logger at one level. The class
 * keeps no state and cannot be instantiated.
 */
package app.speech.sdk.util;

import org.slf4j.Logger;

/**
 * The SDK's log calls: each level goes to the given slf4j logger, with "{}" placeholders filled
 * from args.
 */
public final class Log2 {

    private Log2() {
    }

    /**
     * slf4j has no verbose level, so verbose and trace both log at trace.
     */
    public static void verbose(Logger logger, String format, Object... args) {
        logger.trace(format, args);
    }

    public static void trace(Logger logger, String format, Object... args) {
        logger.trace(format, args);
    }

    public static void debug(Logger logger, String format, Object... args) {
        logger.debug(format, args);
    }

    public static void info(Logger logger, String format, Object... args) {
        logger.info(format, args);
    }

    public static void warn(Logger logger, String format, Object... args) {
        logger.warn(format, args);
    }

    public static void error(Logger logger, String format, Object... args) {
        logger.error(format, args);
    }
}
