/*
 * Holds the package's custom permission name for cloud-to-device messages.
 */
package com.brinoria.telugudictionary;

public final class Manifest {

	public static final class permission {
		public static final String C2D_MESSAGE = "com.brinoria.telugudictionary.permission.C2D_MESSAGE";
	}
}
