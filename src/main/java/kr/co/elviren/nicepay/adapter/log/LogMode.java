package kr.co.elviren.nicepay.adapter.log;

/**
 * Process-wide switches that start off and can only be turned on. volatile makes a flag set on one
 * thread visible to the others.
 */
public abstract class LogMode {
	private static volatile boolean EVENT_LOG_MODE = false;
	private static volatile boolean APP_LOG_MODE = false;

	private LogMode() {
		
	}
	/**
	 * Get event log mode true/false
	 */
	public static boolean isEventLogable() {
		return EVENT_LOG_MODE;
	}
	
	/**
	 * Get app log mode true/false
	 */
	public static boolean isAppLogable() {
		return APP_LOG_MODE;
	}
	
	/**
	 * Sets event log mode true
	 */
	public static void enableEventLogMode() {
		EVENT_LOG_MODE = true;
	}
	
	/**
	 * Sets app log mode true
	 */
	public static void enableAppLogMode() {
		APP_LOG_MODE = true;
	}
}
