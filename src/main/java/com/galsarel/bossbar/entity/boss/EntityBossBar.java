/*
 * A server boss bar tied to one living entity that remembers which of its display settings were
 * set explicitly, so they can be read back as a Settings record, compared with per-type settings
 * and restored. Each setter override passes the value on to the vanilla bar and records it as
 * present, and setSettings replays only the present values through those same setters. The static
 * tick is called with the owning entity to refresh the progress, the name and the set of players
 * who see the bar.
 */
package com.galsarel.bossbar.entity.boss;

import com.galsarel.bossbar.BossbarMod;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;

public class EntityBossBar extends ServerBossEvent {
	/**
	 * Each field stays empty until its setter runs, which keeps "never set" apart from a value
	 * that happens to equal the vanilla default when Settings is built.
	 */
	private Optional<Boolean> visible = Optional.empty();
	private Optional<BossBarColor> color = Optional.empty();
	private Optional<BossBarOverlay> overlay = Optional.empty();
	private Optional<Integer> range = Optional.empty();
	private Optional<Boolean> darkenScreen = Optional.empty();
	private Optional<Boolean> createWorldFog = Optional.empty();

	/**
	 * Because this goes through the overridden setVisible, visible is recorded as explicitly false
	 * rather than left empty.
	 */
	public EntityBossBar(UUID uuid) {
		super(uuid, Component.empty(), BossEvent.BossBarColor.PURPLE, BossEvent.BossBarOverlay.PROGRESS);
		setVisible(false);
	}

	public EntityBossBar(UUID uuid, Settings settings) {
		this(uuid);

		// This is applied before the settings, so the bar is visible unless the settings say
		// otherwise.
		this.setVisible(true);

		setSettings(settings);
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		this.visible = Optional.of(visible);
	}

	@Override
	public void setColor(BossBarColor color) {
		super.setColor(color);
		this.color = Optional.of(color);
	}

	@Override
	public void setOverlay(BossBarOverlay overlay) {
		super.setOverlay(overlay);
		this.overlay = Optional.of(overlay);
	}

	/**
	 * Only stored here; tick reads it through getRange on every call.
	 */
	public void setRange(int range) {
		this.range = Optional.of(range);
	}

	@Override
	public BossEvent setDarkenScreen(boolean darkenScreen) {
		this.darkenScreen = Optional.of(darkenScreen);
		return super.setDarkenScreen(darkenScreen);
	}

	@Override
	public BossEvent setCreateWorldFog(boolean createWorldFog) {
		this.createWorldFog = Optional.of(createWorldFog);
		return super.setCreateWorldFog(createWorldFog);
	}

	/**
	 * Falls back to 64 blocks when no range was set.
	 */
	public int getRange() {
		return this.range.orElse(64);
	}

	public Settings getSettings() {
		return new Settings(this.visible, this.color, this.overlay, this.range, this.darkenScreen, this.createWorldFog);
	}

	public void setSettings(Settings settings) {
		settings.visible.ifPresent(this::setVisible);
		settings.color.ifPresent(this::setColor);
		settings.overlay.ifPresent(this::setOverlay);
		settings.range.ifPresent(this::setRange);
		settings.darkenScreen.ifPresent(this::setDarkenScreen);
		settings.createWorldFog.ifPresent(this::setCreateWorldFog);
	}

	/**
	 * True only when the bar is visible and every optional setting, including which ones are
	 * empty, matches what BossbarMod returns for the entity type.
	 */
	public boolean shouldSkipSaving(EntityType<?> type) {
		return isVisible() && getSettings().equals(BossbarMod.getSettings(type));
	}

	public static void tick(EntityBossBar bossBar, LivingEntity entity) {
		// A hidden bar leaves its player list untouched.
		if (!bossBar.isVisible()) {
			return;
		}

		// For example, 15 health out of 20 gives a progress of 0.75.
		bossBar.setProgress(entity.getHealth() / entity.getMaxHealth());
		bossBar.setName(entity.getName());

		// Progress and name are updated before this check, so a removed entity's bar holds its
		// last values when every viewer is dropped.
		if (entity.isRemoved()) {
			bossBar.removeAllPlayers();
			return;
		}

		// A range of zero or less shows the bar to every player in the level
		if (bossBar.getRange() <= 0) {
			for (ServerPlayer playerEntity : ((ServerLevel) entity.level()).players()) {
				bossBar.addPlayer(playerEntity);
			}
		} else {
			// The box has a side of twice the range, centred on the entity, so its corners reach
			// past the range; the predicate trims them. With a range of 64, squaredRange is 4096,
			// and a player 100 blocks away diagonally is inside the box but rejected.
			float squaredRange = (float) bossBar.getRange() * bossBar.getRange();
			Collection<ServerPlayer> newPlayers = entity.level().getEntitiesOfClass(
					ServerPlayer.class,
					AABB.ofSize(entity.position(), bossBar.getRange() * 2.0, bossBar.getRange() * 2.0, bossBar.getRange() * 2.0),
					p -> p.distanceToSqr(entity) <= squaredRange
			);

			// A snapshot, so removing players does not change the collection being iterated.
			Collection<ServerPlayer> oldPlayers = List.copyOf(bossBar.getPlayers());
			for (ServerPlayer player : oldPlayers) {
				if (!newPlayers.contains(player)) {
					bossBar.removePlayer(player);
				}
			}

			for (ServerPlayer player : newPlayers) {
				bossBar.addPlayer(player);
			}
		}
	}

	/**
	 * Absent entries are empty Optionals; setSettings applies only the present ones.
	 */
	public record Settings(Optional<Boolean> visible, Optional<BossBarColor> color, Optional<BossBarOverlay> overlay, Optional<Integer> range, Optional<Boolean> darkenScreen, Optional<Boolean> createWorldFog) {
		/**
		 * A missing key decodes to empty. Range must be non-negative, and 0 selects the
		 * whole-level branch in tick.
		 */
		public static final Codec<Settings> CODEC = RecordCodecBuilder.create(instance -> instance.group(
						Codec.BOOL.optionalFieldOf("visible").forGetter(Settings::visible),
						BossBarColor.CODEC.optionalFieldOf("color").forGetter(Settings::color),
						BossBarOverlay.CODEC.optionalFieldOf("overlay").forGetter(Settings::overlay),
						ExtraCodecs.NON_NEGATIVE_INT.optionalFieldOf("range").forGetter(Settings::range),
						Codec.BOOL.optionalFieldOf("darken_screen").forGetter(Settings::darkenScreen),
						Codec.BOOL.optionalFieldOf("create_world_fog").forGetter(Settings::createWorldFog)
				)
				.apply(instance, Settings::new));
	}
}
