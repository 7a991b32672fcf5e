/*
 * Serializer backed by Gson. fromJson takes a full Type, so a parameterized list type built with
 * TypeToken keeps its item class.
 */
package com.zenlavia;

import com.google.gson.Gson;

import java.lang.reflect.Type;

final class GsonSerializer implements Serializer {

	private final Gson gson;

	GsonSerializer(Gson gson) {
		this.gson = gson;
	}

	@Override
	public String toJson(Object value) {
		return gson.toJson(value);
	}

	@Override
	public <T> T fromJson(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
