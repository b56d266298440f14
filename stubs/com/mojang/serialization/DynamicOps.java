// Stand-in for DataFixerUpper's DynamicOps.
package com.mojang.serialization;

public interface DynamicOps<T> {
	T createNumeric(Number value);

	default T createBoolean(boolean value) {
		return createNumeric((byte) (value ? 1 : 0));
	}

	T createString(String value);

	DataResult<Number> getNumberValue(T input);

	default DataResult<Boolean> getBooleanValue(T input) {
		return getNumberValue(input).map(number -> number.byteValue() != 0);
	}

	DataResult<String> getStringValue(T input);

	T emptyMap();

	DataResult<T> get(T input, String key);

	T set(T map, String key, T value);
}
