/*
 * serialize builds the tag from the plain value. deserialize parses it into a Type and splits off
 * the cipher text; any parse failure is logged and gives null.
 */
package com.zenlavia;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Stored form: "O" and the value's class, or "L" and the class of a list's items, then '@' and the
 * cipher text. Class names hold no '@', so the first one ends the type.
 */
final class LoggingStorage implements Storage {

	private static final char OBJECT = 'O';
	private static final char LIST = 'L';
	private static final char DELIMITER = '@';

	private final StorageLogger logger;

	LoggingStorage(StorageLogger logger) {
		this.logger = logger;
	}

	@Override
	public String serialize(String cipherText, Object value) {
		String type;
		if (value instanceof List) {
			List<?> list = (List<?>) value;
			// An empty list is tagged with Object, so [] gives "Ljava.lang.Object@..."; otherwise
			// only the first item's class is recorded.
			type = LIST + (list.isEmpty() ? Object.class : list.get(0).getClass()).getName();
		} else {
			type = OBJECT + value.getClass().getName();
		}
		return type + DELIMITER + cipherText;
	}

	@Override
	public Entry deserialize(String stored) {
		int delimiter = stored.indexOf(DELIMITER);
		// Below 2 means there is no '@' at all (-1), or no class name before it, as in "O@x".
		if (delimiter < 2) {
			logger.log("Stored text has no type: " + stored);
			return null;
		}
		try {
			// For "Ojava.lang.String@abc" the '@' is at 17, so substring(1, 17) is
			// java.lang.String.
			Class<?> valueClass = Class.forName(stored.substring(1, delimiter));
			Type type;
			if (stored.charAt(0) == LIST) {
				// A list always comes back as an ArrayList of the recorded item class, whatever
				// List type was put.
				type = TypeToken.getParameterized(ArrayList.class, valueClass).getType();
			} else {
				type = valueClass;
			}
			// Everything after the first '@' is cipher text, so the cipher text itself may contain
			// '@'.
			return new Entry(type, stored.substring(delimiter + 1));
		} catch (ClassNotFoundException e) {
			logger.log("Unknown stored type: " + e.getMessage());
			return null;
		}
	}
}
