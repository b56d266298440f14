// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
	private final Map<String, Tag> tags = new HashMap<>();

	public Tag put(String key, Tag value) {
		return tags.put(key, value);
	}

	public Tag get(String key) {
		return tags.get(key);
	}

	public boolean contains(String key) {
		return tags.containsKey(key);
	}

	public void putString(String key, String value) {
		put(key, new StringTag(value));
	}

	/**
	 * A missing or wrong-typed key throws here, where Minecraft's getters return a default value.
	 */
	public String getString(String key) {
		return ((StringTag) get(key)).value();
	}

	public void putDouble(String key, double value) {
		put(key, new NumericTag(value));
	}

	public double getDouble(String key) {
		return ((NumericTag) get(key)).value().doubleValue();
	}
}
