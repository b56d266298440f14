// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class CommandSourceStack {
	private final ServerLevel level;
	private final int permissionLevel;
	private final Consumer<String> output;

	public CommandSourceStack(ServerLevel level, int permissionLevel, Consumer<String> output) {
		this.level = level;
		this.permissionLevel = permissionLevel;
		this.output = output;
	}

	public boolean hasPermission(int level) {
		return permissionLevel >= level;
	}

	public ServerLevel getLevel() {
		return level;
	}

	/**
	 * The broadcastToAdmins flag is ignored here, while Minecraft can also forward the message to
	 * operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
		output.accept(message.get().getString());
	}
}
