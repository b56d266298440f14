// Stand-in for DataFixerUpper's JsonOps, over Gson.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

public final class JsonOps implements DynamicOps<JsonElement> {
	public static final JsonOps INSTANCE = new JsonOps();

	public JsonElement createBoolean(boolean value) {
		return new JsonPrimitive(value);
	}

	public JsonElement createNumeric(Number value) {
		return new JsonPrimitive(value);
	}

	public JsonElement createString(String value) {
		return new JsonPrimitive(value);
	}

	// A boolean reads as 1 or 0.
	public DataResult<Number> getNumberValue(JsonElement input) {
		return input instanceof JsonPrimitive primitive && !primitive.isString()
				? DataResult.success(primitive.isBoolean() ? (primitive.getAsBoolean() ? 1 : 0) : primitive.getAsNumber()) : DataResult.error(() -> "Not a number: " + input);
	}

	public DataResult<String> getStringValue(JsonElement input) {
		return input instanceof JsonPrimitive primitive && primitive.isString() ? DataResult.success(primitive.getAsString()) : DataResult.error(() -> "Not a string: " + input);
	}

	public JsonElement emptyMap() {
		return new JsonObject();
	}

	public DataResult<JsonElement> get(JsonElement input, String key) {
		return input instanceof JsonObject object && object.has(key) ? DataResult.success(object.get(key)) : DataResult.error(() -> "No key " + key + " in " + input);
	}

	public JsonElement set(JsonElement map, String key, JsonElement value) {
		// Adds to the given object in place; DataFixerUpper's JsonOps builds a new object with the
		// entries copied over.
		map.getAsJsonObject().add(key, value);
		return map;
	}
}
