package com.rentavik.lib.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class Logger.
 */
public final class Logger {

    /** Suppress logging. */
    public static final int NONE_LEVEL = Log.VERBOSE;
    /** Logs from DEBUG_LEVEL to ERROR_LEVEL. */
    public static final int DEBUG_LEVEL = Log.DEBUG;
    /** Logs from INFO_LEVEL to ERROR_LEVEL. */
    public static final int INFO_LEVEL = Log.INFO;
    /** Logs from WARN_LEVEL to ERROR_LEVEL. */
    public static final int WARN_LEVEL = Log.WARN;
    /** Suppress all logs accept ERROR messages. */
    public static final int ERROR_LEVEL = Log.ERROR;

    /** The Constant INSTANCE. */
    private static final Logger INSTANCE = new Logger();

    /** The s log level. */
    private static int sLogLevel = DEBUG_LEVEL;

    /** The Constant SDK_VERSION. */
    private static final String SDK_VERSION = "Rentavik SDK v." + Constants.SDK_VERSION;

    /** The Constant LOG_LEVEL_NAMES. */
    private static final Map<Integer, String> LOG_LEVEL_NAMES = new HashMap<Integer, String>(10);
    /** True if log messages are allowed and false otherwise. */
    private boolean isLoggable = Boolean
            .parseBoolean(ProjectProperties.getString("isLoggable"));

    /** Initialize log level names. */
    static {
        // NONE_LEVEL is Log.VERBOSE, the lowest level. These names are only used for the message
        // printed by setLogLevel.
        LOG_LEVEL_NAMES.put(NONE_LEVEL, "Logger.NONE_LEVEL");
        LOG_LEVEL_NAMES.put(DEBUG_LEVEL, "Logger.DEBUG_LEVEL");
        LOG_LEVEL_NAMES.put(INFO_LEVEL, "Logger.INFO_LEVEL");
        LOG_LEVEL_NAMES.put(WARN_LEVEL, "Logger.WARN_LEVEL");
        LOG_LEVEL_NAMES.put(ERROR_LEVEL, "Logger.ERROR_LEVEL");
    }

    /**
     * Instantiates a new logger.
     */
    private Logger() {
    }

    /**
     * Log.
     * 
     * @param logLevel
     *            the log level
     * @param tag
     *            the tag
     * @param message
     *            the message
     */
    private void log(final int logLevel, final String tag, final String message) {
        // A null message is dropped silently. The check on isLoggable repeats the one in
        // fitsLogLevel.
        if (!isLoggable || !fitsLogLevel(logLevel) || message == null) {
            return;
        }
        // The SDK version and the caller's tag together form the Android log tag, e.g. "Rentavik
        // SDK v.<version> MyTag".
        String logMessage = new StringBuilder(SDK_VERSION).append(" ").append(tag).toString();
        switch (logLevel) {
        case DEBUG_LEVEL:
            Log.d(logMessage, message);
            break;
        case INFO_LEVEL:
            Log.i(logMessage, message);
            break;

        case WARN_LEVEL:
            Log.w(logMessage, message);
            break;

        // Any level not matched above, including ERROR_LEVEL, is written as an error.
        default:
            Log.e(logMessage, message); // ERROR_LEVEL
        }
    }

    /**
     * Prints the information.
     * 
     * @param tag
     *            the tag
     * @param message
     *            the message
     */
    public void logInfo(String tag, String message) {
        log(INFO_LEVEL, tag, message);
    }

    /**
     * Prints the error information.
     * 
     * @param tag
     *            the tag
     * @param message
     *            the message
     */
    public void logError(String tag, String message) {
        log(ERROR_LEVEL, tag, message);
    }

    /**
     * Prints the debug information.
     * 
     * @param tag
     *            the tag
     * @param message
     *            the message
     */
    public void logDebug(String tag, String message) {
        log(DEBUG_LEVEL, tag, message);
    }

    /**
     * Prints the warning information.
     * 
     * @param tag
     *            the tag
     * @param message
     *            the message
     */
    public void logWarning(String tag, String message) {
        log(WARN_LEVEL, tag, message);
    }

    /**
     * Fits log level.
     * 
     * @param logLevel
     *            the log level
     * @return true, if successful
     */
    private boolean fitsLogLevel(final int logLevel) {
        // A message is written only at or above the current threshold. With DEBUG_LEVEL set, INFO
        // passes and VERBOSE does not.
        return isLoggable && logLevel >= sLogLevel;
    }

    /**
     * Log throwable.
     * 
     * @param tag
     *            the tag
     * @param ex
     *            the ex
     */
    public void logThrowable(String tag, Throwable ex) {
        // The full stack trace is always sent at ERROR_LEVEL, so it is printed whenever logging is
        // enabled.
        String stringStackTrace = Log.getStackTraceString(ex);
        logError(tag, stringStackTrace);
    }

    /**
     * Gets the single instance of Logger.
     * 
     * @return single instance of Logger
     */
    public static Logger getInstance() {
        return INSTANCE;
    }

    /**
     * Checks if is loggable.
     * 
     * @return true, if is loggable
     */
    public boolean isLoggable() {
        return isLoggable;
    }

    /**
     * Sets the loggable.
     * 
     * @param isLoggable
     *            the new loggable
     */
    @Deprecated
    public void setLoggable(boolean isLoggable) {
        this.isLoggable = isLoggable;
        Log.w("Logger", "Usage of deprecated method setLoggable. Please use setLogLevel(int) instead.");
        // true maps to WARN_LEVEL and false to NONE_LEVEL. This replaces any level set earlier
        // through setLogLevel.
        sLogLevel = isLoggable ? WARN_LEVEL : NONE_LEVEL;
    }

    /**
     * Set SDK log level. An invalid value sets WARN_LEVEL.
     * 
     * @param newLogLevel
     *            one of predefined log level:Logger.INFO_LEVEL,Logger.DEBUG_LEVEL,
     *            Logger.ERROR_LEVEL,Logger.WARN_LEVEL,Logger.NONE_LEVEL.
     */
    public void setLogLevel(int newLogLevel) {
        sLogLevel = checkLogLevel(newLogLevel);
        // Selecting NONE_LEVEL turns off all output, including errors, through isLoggable.
        isLoggable = sLogLevel != NONE_LEVEL;
        // This line bypasses log(), so it always appears in logcat.
        Log.i("Logger", "Log level has been set to " + LOG_LEVEL_NAMES.get(sLogLevel));
    }

    /**
     * Checks the log level.
     * 
     * @param newLogLevel
     *            the new log level
     * @return the corrected value
     */
    private static int checkLogLevel(int newLogLevel) {
        // Only values between VERBOSE and ERROR are accepted. ASSERT and anything outside that
        // range fall back to WARN_LEVEL.
        if (newLogLevel > ERROR_LEVEL || newLogLevel < NONE_LEVEL) {
            Log.w("Logger", "Provided log level " + newLogLevel
                    + " is not NONE_LEVEL," + " DEBUG_LEVEL, INFO_LEVEL, WARN_LEVEL or"
                    + " ERROR_LEVEL. Skipped invalid log level. Log level has been set"
                    + " to WARN_LEVEL.");
            newLogLevel = WARN_LEVEL;
        }
        return newLogLevel;
    }

    /**
     * Gets current log level of SDK.
     * 
     * @return the current log level of SDK
     */
    public static int getLogLevel() {
        return sLogLevel;
    }
}
