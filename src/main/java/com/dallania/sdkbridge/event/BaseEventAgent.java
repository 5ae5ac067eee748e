/*
 * Partial IEventAgent base whose getEventAgent returns the agent itself.
 */
package com.dallania.sdkbridge.event;

public abstract class BaseEventAgent implements IEventAgent {

	public IEventAgent getEventAgent() {
		return this;
	}
}
