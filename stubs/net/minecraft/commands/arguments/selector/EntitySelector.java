// Stand-in for Minecraft's EntitySelector.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public class EntitySelector {
	private final String target;

	public EntitySelector(String target) {
		this.target = target;
	}

	public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
		// Any entity whose name matches counts here, but in Minecraft a plain name selects only a
		// player.
		List<Entity> found = source.getLevel().getAllEntities().stream()
				.filter(entity -> entity.getName().getString().equals(target) || entity.getUUID().toString().equals(target))
				.toList();
		if (found.isEmpty()) {
			throw new CommandSyntaxException(() -> "No entity was found");
		}
		if (found.size() > 1) {
			throw new CommandSyntaxException(() -> "More than one entity was found");
		}
		return found.get(0);
	}
}
