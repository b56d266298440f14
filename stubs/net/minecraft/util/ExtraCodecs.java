// Stand-in for Minecraft's ExtraCodecs.
package net.minecraft.util;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public class ExtraCodecs {
	public static final Codec<Integer> NON_NEGATIVE_INT = Codec.INT.comapFlatMap(value -> value >= 0 ? DataResult.success(value) : DataResult.error(() -> "Value must be non-negative: " + value), value -> value);
}
