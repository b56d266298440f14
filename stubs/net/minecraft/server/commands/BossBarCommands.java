// Stand-in for vanilla's bossbar command, reduced to `bossbar get <id> ...`, which fails: no custom
// bossbar exists here.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

public class BossBarCommands {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
		// A resource location
		RequiredArgumentBuilder<CommandSourceStack, String> id = Commands.argument("id", word -> {
			// Unlike Minecraft's resource locations, this check lets a slash before the colon and
			// more than one colon pass.
			if (!word.matches("[a-z0-9_.:/-]+")) {
				throw new CommandSyntaxException(() -> "Non [a-z0-9/._-] character in location: " + word);
			}
			return word.contains(":") ? word : "minecraft:" + word;
		});
		for (String property : List.of("max", "players", "value", "visible")) {
			id.then(Commands.literal(property).executes(ctx -> {
				throw new CommandSyntaxException(() -> "No bossbar exists with the ID '" + ctx.getArgument("id", String.class) + "'");
			}));
		}
		dispatcher.register(Commands.literal("bossbar").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS)).then(Commands.literal("get").then(id)));
	}
}
