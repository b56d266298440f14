// Stand-in for Minecraft's dedicated server: a console line, then a tick. Besides the dispatcher's
// commands it runs summon, tp, damage and kill, and join, screen and reload for clients and storage.
package net.minecraft.server.dedicated;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Path;
import java.util.Scanner;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.commands.BossBarCommands;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

public class DedicatedServer {
	public final ServerLevel level = new ServerLevel();
	public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	private final Consumer<String> output;
	private final CommandSourceStack console;

	public DedicatedServer(Path gameDir, Consumer<String> output) {
		this.output = output;
		this.console = new CommandSourceStack(level, 4, output);
		FabricLoader.getInstance().setGameDir(gameDir);
		FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
		CommandBuildContext context = new CommandBuildContext() {
		};
		BossBarCommands.register(dispatcher, context);
		CommandRegistrationCallback.EVENT.invoker().register(dispatcher, context, Commands.CommandSelection.DEDICATED);
	}

	public static void main(String[] args) {
		DedicatedServer server = new DedicatedServer(Path.of(""), System.out::println);
		Scanner in = new Scanner(System.in);
		for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
			System.out.println("> " + line);
			server.runLine(line);
		}
	}

	/**
	 * Summon, tp, damage and kill are read by word position here, outside the dispatcher, so
	 * unlike Minecraft's commands they take no selectors, relative coordinates or data tags.
	 */
	public void runLine(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
				case "summon" -> {
					Entity entity = moveTo(EntityType.byString(words[1]).orElseThrow().create(level), words);
					if (words.length > 5) {
						entity.setCustomName(Component.literal(words[5]));
					}
					level.addFreshEntity(entity);
					output.accept("Summoned new " + entity.getName().getString());
				}
				case "join" -> {
					level.addFreshEntity(moveTo(new ServerPlayer(level, words[1]), words));
					output.accept(words[1] + " joined the game");
				}
				case "tp" -> output.accept("Teleported " + moveTo(find(words[1]), words).getName().getString());
				case "damage" -> {
					LivingEntity entity = (LivingEntity) find(words[1]);
					// Health drops by the raw amount here, and the entity is removed at once at
					// zero, whereas Minecraft first applies armor and other reductions and removes
					// a dead mob only after its death animation.
					entity.setHealth(entity.getHealth() - Float.parseFloat(words[2]));
					output.accept("Applied " + words[2] + " damage to " + entity.getName().getString());
					if (entity.getHealth() <= 0) {
						entity.remove();
					}
				}
				case "kill" -> {
					Entity entity = find(words[1]);
					entity.remove();
					output.accept("Killed " + entity.getName().getString());
				}
				case "screen" -> {
					for (BossEvent bar : ((ServerPlayer) find(words[1])).screen) {
						output.accept(String.join(" ", bar.getName().getString(), "" + bar.getProgress(), "" + bar.getColor(), "" + bar.getOverlay(),
								"" + bar.shouldDarkenScreen(), "" + bar.shouldCreateWorldFog()));
					}
				}
				// Minecraft's reload command reloads data packs and leaves entities alone, while
				// this host uses the name for the entity round trip.
				case "reload" -> {
					// As a chunk unload and load do: each entity is saved, removed and made again from its data.
					for (Entity entity : level.getAllEntities().stream().filter(entity -> !(entity instanceof ServerPlayer)).toList()) {
						CompoundTag tag = entity.saveWithoutId(new CompoundTag());
						entity.remove();
						Entity loaded = entity.getType().create(level);
						loaded.load(tag);
						level.addFreshEntity(loaded);
					}
				}
				default -> dispatcher.execute(line, console);
			}
		} catch (CommandSyntaxException e) {
			output.accept(e.getMessage());
		} catch (RuntimeException e) {
			output.accept("Incorrect command: " + e);
		}
		level.tick();
	}

	private Entity find(String target) throws CommandSyntaxException {
		return new EntitySelector(target).findSingleEntity(console);
	}

	private static Entity moveTo(Entity entity, String[] words) {
		entity.setPos(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
		return entity;
	}
}
