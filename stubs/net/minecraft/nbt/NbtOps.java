// Stand-in for Minecraft's NbtOps.
package net.minecraft.nbt;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

public class NbtOps implements DynamicOps<Tag> {
	public static final NbtOps INSTANCE = new NbtOps();

	public Tag createNumeric(Number value) {
		// The Number is kept as given here, while Minecraft's createNumeric stores it as a double
		// tag.
		return new NumericTag(value);
	}

	public Tag createString(String value) {
		return new StringTag(value);
	}

	public DataResult<Number> getNumberValue(Tag input) {
		return input instanceof NumericTag numeric ? DataResult.success(numeric.value()) : DataResult.error(() -> "Not a number: " + input);
	}

	public DataResult<String> getStringValue(Tag input) {
		return input instanceof StringTag string ? DataResult.success(string.value()) : DataResult.error(() -> "Not a string: " + input);
	}

	public Tag emptyMap() {
		return new CompoundTag();
	}

	public DataResult<Tag> get(Tag input, String key) {
		return input instanceof CompoundTag compound && compound.contains(key) ? DataResult.success(compound.get(key)) : DataResult.error(() -> "No key " + key + " in " + input);
	}

	public Tag set(Tag map, String key, Tag value) {
		((CompoundTag) map).put(key, value);
		return map;
	}
}
