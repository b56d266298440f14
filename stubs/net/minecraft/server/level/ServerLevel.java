// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class ServerLevel {
	private final List<Entity> entities = new ArrayList<>();

	public List<Entity> getAllEntities() {
		return entities;
	}

	/**
	 * The entity is always added here, while Minecraft refuses one whose UUID is already in the
	 * level.
	 */
	public boolean addFreshEntity(Entity entity) {
		return entities.add(entity);
	}

	public List<ServerPlayer> players() {
		return getEntitiesOfClass(ServerPlayer.class, null, player -> true);
	}

	// A null box stands for the whole level.
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> predicate) {
		return entities.stream().filter(type::isInstance).map(type::cast)
				.filter(entity -> (box == null || box.contains(entity.position())) && predicate.test(entity))
				.toList();
	}

	public void tick() {
		for (Entity entity : List.copyOf(entities)) {
			if (!entity.isRemoved()) {
				entity.tick();
			}
		}
	}
}
