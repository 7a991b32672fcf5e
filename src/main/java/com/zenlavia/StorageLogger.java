/*
 * Receives the messages for failed puts and gets and for unreadable stored text.
 */
package com.zenlavia;

public interface StorageLogger {
	void log(String message);
}
