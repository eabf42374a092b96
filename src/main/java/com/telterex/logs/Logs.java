package com.telterex.logs;

import android.util.Log;

import com.telterex.exception.LogsLibraryException;

/**
 * Logs class for App lets you easy use LogCat. Pass the classname/string and the
 * message. Before using this, please call setDebugEnabled with true from your
 * main Activity in your Android app or before calling any class of this lib. Call
 * setDebugEnabled with false before you sign the package.
 * 
 *
 */
public final class Logs {

	private static final String DOT_JAVA = ".java";

	private static final String BRACES = "() : ";

	/**
	 * This is the default tag. setProjectName treats this value as unset and allows it to be
	 * replaced once.
	 */
	private static String projectName = "LogsLibrary";

	/**
	 * Off by default, so nothing is logged until setDebugEnabled(true) is called.
	 */
	private static boolean debug = false;

	private Logs() {

	}

	/**
	 * The stack laid out as the level methods read it: index 1 is this method, 2 the level method
	 * and 3 its caller. Thread.getStackTrace would put the caller at 3 only on Android, whose stack
	 * starts with one more frame than a JVM's (Robolectric's host).
	 */
	private static StackTraceElement[] getStackTrace() {
		StackTraceElement[] trace = new Throwable().getStackTrace();
		StackTraceElement[] stack = new StackTraceElement[trace.length + 1];
		System.arraycopy(trace, 0, stack, 1, trace.length);
		return stack;
	}

	/**
	 * Sets the projectName and throws custom exception in case empty or null
	 * Name is passed and also in case you define the name twice
	 * 
	 * @param projName
	 */
	public static void setProjectName(String projName) {
		// A null or empty name is rejected before any state changes.
		if (projName == null || projName.equals("")) {
			throw new LogsLibraryException(
					"Cannot have null project name."
							+ " Please set the project name from Util class using static block.");
		} else {
			synchronized (Logs.projectName) {
				// A second call throws once the name differs from the default. For example,
				// setProjectName("A") succeeds and a later setProjectName("B") throws. Setting
				// "LogsLibrary" itself leaves the name open to one more change.
				if (Logs.projectName != null
						&& !Logs.projectName.equals("")
						&& !Logs.projectName
								.equals("LogsLibrary")) {
					throw new LogsLibraryException(
							"You have already defined the project name somewhere else."
									+ " Please define project name ONLY ONCE per project.");
				}

				Logs.projectName = projName;
			}
		}
	}

	public static void setDebugEnabled(boolean pDebug) {
		debug = pDebug;
	}

	/**
	 * The tag is given explicitly, so there is no stack walk. Output reads "tag: msg" under
	 * projectName as the Android log tag.
	 */
	public static void d(String tagname, String msg) {
		if (debug) {
			StringBuilder sb = new StringBuilder();
			sb.append(tagname).append(": ").append(msg);
			Log.d(projectName, sb.toString());
		}
	}

	public static void d(String msg) {

		if (debug) {
			// Index 1 is getStackTrace, 2 this method and 3 its caller, on any host. A wrapper that
			// calls this method would be logged instead of the real caller.
			StackTraceElement[] stackTraceElements = Logs
					.getStackTrace();
			// For example, a call from insertInRecent in Recent.java logs "Recent.insertInRecent()
			// : msg".
			String clazzName = stackTraceElements[3].getFileName().replace(
					DOT_JAVA, "");
			String methodName = stackTraceElements[3].getMethodName();

			StringBuilder sb = new StringBuilder();
			sb.append(clazzName).append('.').append(methodName).append(BRACES)
					.append(msg);
			Log.d(projectName, sb.toString());
		}
	}

	public static void e(String tagname, String msg) {
		if (debug) {
			StringBuilder sb = new StringBuilder();
			sb.append(tagname).append(": ").append(msg);
			Log.e(projectName, sb.toString());
		}
	}

	/**
	 * Same layout as d(String). Each level method walks the stack itself, so index 3 is again the
	 * caller.
	 */
	public static void e(String msg) {

		if (debug) {
			StackTraceElement[] stackTraceElements = Logs
					.getStackTrace();
			String clazzName = stackTraceElements[3].getFileName().replace(
					DOT_JAVA, "");
			String methodName = stackTraceElements[3].getMethodName();

			StringBuilder sb = new StringBuilder();
			sb.append(clazzName).append('.').append(methodName).append(BRACES)
					.append(msg);
			Log.e(projectName, sb.toString());
		}
	}

	public static void i(String tagname, String msg) {
		if (debug) {
			StringBuilder sb = new StringBuilder();
			sb.append(tagname).append(": ").append(msg);
			Log.i(projectName, sb.toString());
		}
	}

	public static void i(String msg) {

		if (debug) {
			StackTraceElement[] stackTraceElements = Logs
					.getStackTrace();
			String clazzName = stackTraceElements[3].getFileName().replace(
					DOT_JAVA, "");
			String methodName = stackTraceElements[3].getMethodName();

			StringBuilder sb = new StringBuilder();
			sb.append(clazzName).append('.').append(methodName).append(BRACES)
					.append(msg);
			Log.i(projectName, sb.toString());
		}
	}

	public static void w(String tagname, String msg) {
		if (debug) {
			StringBuilder sb = new StringBuilder();
			sb.append(tagname).append(": ").append(msg);
			Log.w(projectName, sb.toString());
		}
	}

	public static void w(String msg) {

		if (debug) {
			StackTraceElement[] stackTraceElements = Logs
					.getStackTrace();
			String clazzName = stackTraceElements[3].getFileName().replace(
					DOT_JAVA, "");
			String methodName = stackTraceElements[3].getMethodName();

			StringBuilder sb = new StringBuilder();
			sb.append(clazzName).append('.').append(methodName).append(BRACES)
					.append(msg);
			Log.w(projectName, sb.toString());
		}
	}

	public static void v(String tagname, String msg) {
		if (debug) {
			StringBuilder sb = new StringBuilder();
			sb.append(tagname).append(": ").append(msg);
			Log.v(projectName, sb.toString());
		}
	}

	public static void v(String msg) {

		if (debug) {
			StackTraceElement[] stackTraceElements = Logs
					.getStackTrace();
			String clazzName = stackTraceElements[3].getFileName().replace(
					DOT_JAVA, "");
			String methodName = stackTraceElements[3].getMethodName();

			StringBuilder sb = new StringBuilder();
			sb.append(clazzName).append('.').append(methodName).append(BRACES)
					.append(msg);
			Log.v(projectName, sb.toString());
		}
	}

	public static void wtf(String tagname, String msg) {
		if (debug) {
			StringBuilder sb = new StringBuilder();
			sb.append(tagname).append(": ").append(msg);
			Log.wtf(projectName, sb.toString());
		}
	}

	public static void wtf(String msg) {

		if (debug) {
			StackTraceElement[] stackTraceElements = Logs
					.getStackTrace();
			String clazzName = stackTraceElements[3].getFileName().replace(
					DOT_JAVA, "");
			String methodName = stackTraceElements[3].getMethodName();

			StringBuilder sb = new StringBuilder();
			sb.append(clazzName).append('.').append(methodName).append(BRACES)
					.append(msg);
			Log.wtf(projectName, sb.toString());
		}
	}
}
