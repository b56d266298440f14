/*
 * Gives every living entity an optional boss bar, held in a field added to LivingEntity. The bar
 * is created at construction when the config has settings for the entity's type, or on demand
 * through getOrCreateBossBar, which the load hook also uses. Once it exists, it is ticked after
 * each tick and after removal. Its settings are written under the bossbar key of the entity's save
 * data and read back from there.
 */
package com.galsarel.bossbar.mixin;

import com.galsarel.bossbar.BossBarHolder;
import com.galsarel.bossbar.BossbarMod;
import com.galsarel.bossbar.entity.boss.EntityBossBar;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public class LivingEntity_bossBarHolderMixin implements BossBarHolder {
	@Unique
	@Nullable
	private EntityBossBar bossBar;

	@Unique
	private LivingEntity self() {
		return (LivingEntity) (Object) this;
	}

	@Override
	@Nullable
	public EntityBossBar getBossBar() {
		return this.bossBar;
	}

	@Override
	public EntityBossBar getOrCreateBossBar() {
		if (this.bossBar == null) {
			// Made without settings, unlike the bar the constructor hook builds from the config.
			this.bossBar = new EntityBossBar(self().getUUID());
		}
		return this.bossBar;
	}

	// An entity whose type has settings in the config starts with a bar from them, visible by default.
	@Inject(method = "<init>", at = @At("TAIL"))
	private void bossbar_init(CallbackInfo ci) {
		EntityBossBar.Settings settings = BossbarMod.getSettings(self().getType());
		if (settings != null) {
			this.bossBar = new EntityBossBar(self().getUUID(), settings);
		}
	}

	// Every tick, and once more on removal, when the bar drops every player.
	@Inject(method = {"tick", "remove"}, at = @At("TAIL"))
	private void bossbar_tick(CallbackInfo ci) {
		if (this.bossBar != null) {
			EntityBossBar.tick(this.bossBar, self());
		}
	}

	@Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
	private void bossbar_save(CompoundTag tag, CallbackInfo ci) {
		// Nothing is written when shouldSkipSaving says so for this type. The tests expect this
		// when the settings equal the type's config defaults.
		if (this.bossBar != null && !this.bossBar.shouldSkipSaving(self().getType())) {
			tag.put(BossbarMod.NAMESPACE, EntityBossBar.Settings.CODEC.encodeStart(NbtOps.INSTANCE, this.bossBar.getSettings()).getOrThrow());
		}
	}

	@Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
	private void bossbar_load(CompoundTag tag, CallbackInfo ci) {
		if (tag.contains(BossbarMod.NAMESPACE)) {
			// Saved data that fails to decode is dropped without an error. A successful decode
			// overrides any settings the constructor hook took from the config.
			EntityBossBar.Settings.CODEC.parse(NbtOps.INSTANCE, tag.get(BossbarMod.NAMESPACE)).result()
					.ifPresent(settings -> getOrCreateBossBar().setSettings(settings));
		}
	}
}
