// Stand-in for DataFixerUpper's Codec.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface Codec<A> {
	Codec<Boolean> BOOL = of(DynamicOps::getBooleanValue, DynamicOps::createBoolean);
	Codec<Integer> INT = of((ops, input) -> ops.getNumberValue(input).map(Number::intValue), DynamicOps::createNumeric);
	Codec<String> STRING = of(DynamicOps::getStringValue, DynamicOps::createString);

	/**
	 * DataFixerUpper's decode returns the leftover input as a Pair, and its encode takes a prefix
	 * and returns a DataResult; these return bare values.
	 */
	DataResult<A> decode(DynamicOps<Object> ops, Object input);

	Object encode(DynamicOps<Object> ops, A value);

	@SuppressWarnings("unchecked")
	default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
		return decode((DynamicOps<Object>) ops, input);
	}

	@SuppressWarnings("unchecked")
	default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
		// Always succeeds here; DataFixerUpper's encodeStart can return an error.
		return DataResult.success((T) encode((DynamicOps<Object>) ops, value));
	}

	default <S> Codec<S> comapFlatMap(Function<A, DataResult<S>> to, Function<S, A> from) {
		return of((ops, input) -> decode(ops, input).flatMap(to), (ops, value) -> encode(ops, from.apply(value)));
	}

	// An absent field decodes as empty; a present one that does not decode is an error.
	default MapCodec<Optional<A>> optionalFieldOf(String name) {
		return new MapCodec<>() {
			public DataResult<Optional<A>> decode(DynamicOps<Object> ops, Object map) {
				return ops.get(map, name).result().map(value -> Codec.this.decode(ops, value).map(Optional::of)).orElse(DataResult.success(Optional.empty()));
			}

			public Object encode(Optional<A> value, DynamicOps<Object> ops, Object map) {
				return value.map(present -> ops.set(map, name, Codec.this.encode(ops, present))).orElse(map);
			}
		};
	}

	static <A> Codec<A> of(BiFunction<DynamicOps<Object>, Object, DataResult<A>> decoder, BiFunction<DynamicOps<Object>, A, Object> encoder) {
		return new Codec<>() {
			public DataResult<A> decode(DynamicOps<Object> ops, Object input) {
				return decoder.apply(ops, input);
			}

			public Object encode(DynamicOps<Object> ops, A value) {
				return encoder.apply(ops, value);
			}
		};
	}
}
