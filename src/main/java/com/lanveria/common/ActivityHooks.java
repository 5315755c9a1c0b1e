package com.lanveria.common;

/**
 * Hook run after every LanveriaActivity is created; nothing is attached to it.
 */
public class ActivityHooks {

	public static void afterCreate() {
	}
}
