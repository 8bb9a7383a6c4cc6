package com.braratra.mumbai;

/**
 * Represents the permission features here in {@link Manifest}
 * which are app specific must be in string value format.<br>
 * For this app, it has defined with following permissions:<br>
 *
 * @see permission#MAPS_RECEIVE
 * @see permission#C2D_MESSAGE
 *
 */
public final class Manifest {
	/**
	 * {@link permission} represents Map data functionality and customized
	 * push notification within the app.<br>
	 * <br>
	 */
	public static final class permission {
		/**
		 * Each value is the app package followed by ".permission.", so the strings must change
		 * whenever the package name does.
		 */
		public static final String MAPS_RECEIVE = "com.braratra.mumbai.permission.MAPS_RECEIVE";
		/**
		 * Android matches permission names as exact strings.
		 */
		public static final String C2D_MESSAGE = "com.braratra.mumbai.permission.C2D_MESSAGE";
	}
}
