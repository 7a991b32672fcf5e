/*
 * DefaultStorageLayer delegates to it. An exception from fromJson makes a get return null.
 */
package com.zenlavia;

import java.lang.reflect.Type;

/**
 * Turns a value into JSON and back.
 */
interface Serializer {
	String toJson(Object value);

	<T> T fromJson(String json, Type type) throws Exception;
}
