// Stand-in for Minecraft's Entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;

public class Entity {
	private final EntityType<?> type;
	private final ServerLevel level;
	private UUID uuid = UUID.randomUUID();
	private Vec3 position = new Vec3(0, 0, 0);
	private Component customName;
	private boolean removed;

	public Entity(EntityType<?> type, ServerLevel level) {
		this.type = type;
		this.level = level;
	}

	public EntityType<?> getType() {
		return type;
	}

	public ServerLevel level() {
		return level;
	}

	public UUID getUUID() {
		return uuid;
	}

	public Vec3 position() {
		return position;
	}

	public void setPos(double x, double y, double z) {
		this.position = new Vec3(x, y, z);
	}

	public double distanceToSqr(Entity other) {
		return position.distanceToSqr(other.position);
	}

	public Component getName() {
		return customName != null ? customName : type.getDescription();
	}

	public Component getDisplayName() {
		return getName();
	}

	public void setCustomName(Component customName) {
		this.customName = customName;
	}

	public boolean isRemoved() {
		return removed;
	}

	/**
	 * This takes no removal reason here, while Minecraft's remove requires one.
	 */
	public void remove() {
		this.removed = true;
		level.getAllEntities().remove(this);
	}

	public void tick() {
	}

	public CompoundTag saveWithoutId(CompoundTag tag) {
		// These keys differ from Minecraft's, which saves Pos as a list, UUID as an int array and
		// CustomName as a serialized component.
		tag.putString("UUID", uuid.toString());
		tag.putDouble("X", position.x());
		tag.putDouble("Y", position.y());
		tag.putDouble("Z", position.z());
		if (customName != null) {
			tag.putString("CustomName", customName.getString());
		}
		addAdditionalSaveData(tag);
		return tag;
	}

	public void load(CompoundTag tag) {
		this.uuid = UUID.fromString(tag.getString("UUID"));
		setPos(tag.getDouble("X"), tag.getDouble("Y"), tag.getDouble("Z"));
		if (tag.contains("CustomName")) {
			setCustomName(Component.literal(tag.getString("CustomName")));
		}
		readAdditionalSaveData(tag);
	}

	protected void addAdditionalSaveData(CompoundTag tag) {
	}

	protected void readAdditionalSaveData(CompoundTag tag) {
	}
}
