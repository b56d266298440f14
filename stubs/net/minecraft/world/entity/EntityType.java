// Stand-in for Minecraft's EntityType: the types this host can summon, by id.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class EntityType<T extends Entity> {
	private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();
	public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("zombie", 20, LivingEntity::new);
	public static final EntityType<LivingEntity> WITHER = new EntityType<>("wither", 300, LivingEntity::new);
	public static final EntityType<Entity> ITEM = new EntityType<>("item", 0, Entity::new);
	public static final EntityType<ServerPlayer> PLAYER = new EntityType<>("player", 20, null);

	private final String name;
	private final float maxHealth;
	private final BiFunction<EntityType<T>, ServerLevel, T> factory;

	private EntityType(String name, float maxHealth, BiFunction<EntityType<T>, ServerLevel, T> factory) {
		this.name = name;
		this.maxHealth = maxHealth;
		this.factory = factory;
		if (factory != null) {
			// Types without a factory stay out of the lookup here, while Minecraft's registry
			// holds every type, including the player.
			BY_ID.put("minecraft:" + name, this);
		}
	}

	public static Optional<EntityType<?>> byString(String id) {
		return Optional.ofNullable(BY_ID.get(id.contains(":") ? id : "minecraft:" + id));
	}

	public T create(ServerLevel level) {
		return factory.apply(this, level);
	}

	public Component getDescription() {
		return Component.literal(Character.toUpperCase(name.charAt(0)) + name.substring(1));
	}

	// Stands in for the max health attribute.
	public float getMaxHealth() {
		return maxHealth;
	}
}
