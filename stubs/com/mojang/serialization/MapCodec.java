// Stand-in for DataFixerUpper's MapCodec.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

public interface MapCodec<A> {
	/**
	 * DataFixerUpper's MapCodec decodes from a MapLike view, not the raw map.
	 */
	DataResult<A> decode(DynamicOps<Object> ops, Object map);

	Object encode(A value, DynamicOps<Object> ops, Object map);

	default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(this, getter);
	}
}
