/*
 * Pairs a runner with a payload it processed, for DeliveryHandler.
 */
package com.lanveria.concurrent;

class DeliveryMessage {
	final TaskRunner runner;
	final Object payload;

	DeliveryMessage(TaskRunner runner, Object payload) {
		this.runner = runner;
		this.payload = payload;
	}
}
