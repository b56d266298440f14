// Stand-in for DataFixerUpper's DataResult.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

public record DataResult<R>(Optional<R> result, Supplier<String> error) {
	public static <R> DataResult<R> success(R result) {
		return new DataResult<>(Optional.of(result), null);
	}

	public static <R> DataResult<R> error(Supplier<String> message) {
		// No partial result is kept, while DataFixerUpper's errors can carry one.
		return new DataResult<>(Optional.empty(), message);
	}

	public <T> DataResult<T> flatMap(Function<? super R, DataResult<T>> function) {
		return error == null ? function.apply(result.get()) : error(error);
	}

	public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
		return flatMap(value -> success(function.apply(value)));
	}

	public R getOrThrow() {
		return result.orElseThrow(() -> new IllegalStateException(error.get()));
	}
}
