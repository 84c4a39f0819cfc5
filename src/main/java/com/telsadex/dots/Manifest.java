/*
 * Publishes one app-scoped permission name as a compile-time string constant.
 */
package com.telsadex.dots;

public final class Manifest
{
	public static final class permission
	{
		public static final java.lang.String C2D_MESSAGE = "com.telsadex.dots.permission.C2D_MESSAGE";
	}
}
