// Stand-in for Minecraft's ServerPlayer, with the boss bars its client's screen shows.
package net.minecraft.server.level;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	public final Set<BossEvent> screen = new LinkedHashSet<>();

	public ServerPlayer(ServerLevel level, String name) {
		super(EntityType.PLAYER, level);
		setCustomName(Component.literal(name));
	}
}
