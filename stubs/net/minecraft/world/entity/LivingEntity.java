// Stand-in for Minecraft's LivingEntity.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;

public class LivingEntity extends Entity {
	private float health;

	public LivingEntity(EntityType<? extends LivingEntity> type, ServerLevel level) {
		super(type, level);
		this.health = getMaxHealth();
	}

	public float getHealth() {
		return health;
	}

	public void setHealth(float health) {
		this.health = Math.max(0, Math.min(health, getMaxHealth()));
	}

	public float getMaxHealth() {
		return getType().getMaxHealth();
	}

	@Override
	public void tick() {
		super.tick();
	}

	@Override
	public void remove() {
		super.remove();
	}

	@Override
	protected void addAdditionalSaveData(CompoundTag tag) {
		// Health is saved as a double here, while Minecraft saves it as a float.
		tag.putDouble("Health", health);
	}

	@Override
	protected void readAdditionalSaveData(CompoundTag tag) {
		this.health = (float) tag.getDouble("Health");
	}
}
