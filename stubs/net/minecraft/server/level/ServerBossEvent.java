// Stand-in for Minecraft's ServerBossEvent.
package net.minecraft.server.level;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
	private final Set<ServerPlayer> players = new LinkedHashSet<>();
	private boolean visible = true;

	public ServerBossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
		super(id, name, color, overlay);
	}

	/**
	 * Where Minecraft sends a packet to the player's client, this stub edits the player's screen
	 * set directly.
	 */
	private void show(ServerPlayer player, boolean shown) {
		if (shown) {
			player.screen.add(this);
		} else {
			player.screen.remove(this);
		}
	}

	public void addPlayer(ServerPlayer player) {
		players.add(player);
		show(player, visible);
	}

	public void removePlayer(ServerPlayer player) {
		players.remove(player);
		show(player, false);
	}

	public void removeAllPlayers() {
		List.copyOf(players).forEach(this::removePlayer);
	}

	public Collection<ServerPlayer> getPlayers() {
		return Collections.unmodifiableSet(players);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		players.forEach(player -> show(player, visible));
	}
}
