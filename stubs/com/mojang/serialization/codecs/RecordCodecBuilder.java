// Stand-in for DataFixerUpper's RecordCodecBuilder.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;
	private final Function<O, F> getter;

	public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
		this.field = field;
		this.getter = getter;
	}

	public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
		return builder.apply(new Instance<>());
	}

	private Object encode(O value, DynamicOps<Object> ops, Object map) {
		return field.encode(getter.apply(value), ops, map);
	}

	public static final class Instance<O> {
		/**
		 * Only the six-field form exists; DataFixerUpper has group for one to sixteen fields.
		 */
		public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5, RecordCodecBuilder<O, T6> f6) {
			return new P6<>(List.of(f1, f2, f3, f4, f5, f6));
		}
	}

	public record P6<O, T1, T2, T3, T4, T5, T6>(List<RecordCodecBuilder<O, ?>> fields) {
		@SuppressWarnings("unchecked")
		public Codec<O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> function) {
			return Codec.of((ops, input) -> {
				DataResult<List<Object>> values = DataResult.success(new ArrayList<>());
				for (RecordCodecBuilder<O, ?> field : fields) {
					values = values.flatMap(list -> field.field.decode(ops, input).map(value -> {
						list.add(value);
						return list;
					}));
				}
				return values.map(v -> function.apply((T1) v.get(0), (T2) v.get(1), (T3) v.get(2), (T4) v.get(3), (T5) v.get(4), (T6) v.get(5)));
			}, (ops, value) -> {
				Object map = ops.emptyMap();
				for (RecordCodecBuilder<O, ?> field : fields) {
					map = field.encode(value, ops, map);
				}
				return map;
			});
		}
	}

	public interface Function6<T1, T2, T3, T4, T5, T6, R> {
		R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
	}
}
