// Stand-in for Minecraft's BossEvent.
package net.minecraft.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.network.chat.Component;

public abstract class BossEvent {
	private Component name;
	private float progress = 1;
	private BossBarColor color;
	private BossBarOverlay overlay;
	private boolean darkenScreen;
	private boolean createWorldFog;

	/**
	 * The id is dropped here, so there is no getId, unlike Minecraft's BossEvent, which keeps it.
	 */
	public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
		this.name = name;
		this.color = color;
		this.overlay = overlay;
	}

	public Component getName() {
		return name;
	}

	public void setName(Component name) {
		this.name = name;
	}

	public float getProgress() {
		return progress;
	}

	public void setProgress(float progress) {
		this.progress = progress;
	}

	public BossBarColor getColor() {
		return color;
	}

	public void setColor(BossBarColor color) {
		this.color = color;
	}

	public BossBarOverlay getOverlay() {
		return overlay;
	}

	public void setOverlay(BossBarOverlay overlay) {
		this.overlay = overlay;
	}

	public boolean shouldDarkenScreen() {
		return darkenScreen;
	}

	public BossEvent setDarkenScreen(boolean darkenScreen) {
		this.darkenScreen = darkenScreen;
		return this;
	}

	public boolean shouldCreateWorldFog() {
		return createWorldFog;
	}

	public BossEvent setCreateWorldFog(boolean createWorldFog) {
		this.createWorldFog = createWorldFog;
		return this;
	}

	/**
	 * An enum's codec, by its lower-case name.
	 */
	private static <E extends Enum<E>> Codec<E> byName(E[] values) {
		return Codec.STRING.comapFlatMap(
				name -> Arrays.stream(values).filter(value -> value.name().toLowerCase(Locale.ROOT).equals(name)).findFirst()
						.map(DataResult::success).orElse(DataResult.error(() -> "Unknown name: " + name)),
				value -> value.name().toLowerCase(Locale.ROOT));
	}

	public enum BossBarColor {
		PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE;

		public static final Codec<BossBarColor> CODEC = byName(values());
	}

	public enum BossBarOverlay {
		PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20;

		public static final Codec<BossBarOverlay> CODEC = byName(values());
	}
}
