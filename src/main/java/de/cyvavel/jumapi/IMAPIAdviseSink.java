/*
 * Callback that receives a batch of notifications in one OnNotify call.
 */
package de.cyvavel.jumapi;

public interface IMAPIAdviseSink {
	void OnNotify(NOTIFICATION[] lpNotifications);
}
