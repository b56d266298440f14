/*
 * Runs whole scenarios against a stub dedicated server built in a temporary folder. An optional
 * config file is written first, then each script line goes to the server in turn, and only the
 * last line's output is compared. The rows cover the get and set subcommands, how the live bar
 * follows health, distance and removal, saving, the config's per-type settings and command order,
 * and errors. Two further tests check the permission gate and what gets saved.
 */
package com.galsarel.bossbar;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.dedicated.DedicatedServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class BossbarModTest {
	@TempDir
	Path dir;
	DedicatedServer server;
	/**
	 * Cleared before each line, so run returns only the last line's messages.
	 */
	final List<String> output = new ArrayList<>();

	// Runs the lines after a zombie Bob and a player Alex 10 blocks away; returns the last one's output.
	String run(String config, String script) throws IOException {
		// A null config writes no file, but a file left by an earlier run in the same folder
		// stays.
		if (config != null) {
			Files.createDirectories(dir.resolve("config"));
			Files.writeString(dir.resolve("config/bossbar.json"), config);
		}
		server = new DedicatedServer(dir, output::add);
		// Bob stands at the origin and Alex 10 blocks off on x, so Alex is inside the default
		// range of 64 but outside a range of 5.
		for (String line : ("summon minecraft:zombie 0 0 0 Bob; join Alex 10 0 0; " + script).split("; ")) {
			output.clear();
			server.runLine(line);
		}
		return String.join("\n", output);
	}

	/**
	 * An empty first column is a null config. ~~ is a quoted empty string, meaning the screen
	 * shows nothing. Example: damage 5 gives 0.75 because a zombie's 20 health drops to 15.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', quoteCharacter = '~', textBlock = """
			# The get and set subcommands; SHOW makes Bob's bar visible
			| SHOW bossbar get Bob players                  | Bob's boss bar is seen by 1 player(s): Alex
			| bossbar get Bob visible                       | Bob's boss bar is hidden
			| bossbar get Bob range                         | Bob's boss bar has a range of 64
			| SHOW bossbar set Bob color pink; screen Alex  | Bob 1.0 PINK PROGRESS false false
			| SHOW bossbar set Bob style notched_10; screen Alex | Bob 1.0 PURPLE NOTCHED_10 false false
			| SHOW screen Alex                              | Bob 1.0 PURPLE PROGRESS false false
			| SHOW bossbar set Bob darken_screen true; screen Alex | Bob 1.0 PURPLE PROGRESS true false
			| SHOW bossbar set Bob create_world_fog true; screen Alex | Bob 1.0 PURPLE PROGRESS false true
			| SHOW bossbar set Bob range 5; screen Alex     | ~~
			# The live bar: health, removal, leaving the range, range 0, a hidden bar
			| SHOW damage Bob 5; screen Alex                | Bob 0.75 PURPLE PROGRESS false false
			| SHOW kill Bob; screen Alex                    | ~~
			| SHOW tp Alex 100 0 0; screen Alex             | ~~
			| join Far 1000 0 0; SHOW bossbar set Bob range 0; screen Far | Bob 1.0 PURPLE PROGRESS false false
			| bossbar set Bob color red; bossbar get Bob players | Bob's boss bar is seen by no player
			# Saving, the config's entity types, register_before_vanilla
			| bossbar set Bob color red; SHOW reload; screen Alex | Bob 1.0 RED PROGRESS false false
			{"entity_types": {"minecraft:zombie": {"color": "red", "range": 16}}} | screen Alex | Bob 1.0 RED PROGRESS false false
			{"register_before_vanilla": true} | summon minecraft:zombie 0 0 0 bob; bossbar get bob visible | bob's boss bar is hidden
			| summon minecraft:zombie 0 0 0 bob; bossbar get bob visible | No bossbar exists with the ID 'minecraft:bob'
			# Errors
			| summon minecraft:item 0 0 0 Stone; bossbar set Stone color red | Only living entities can have a boss bar
			| bossbar set Bob color purple                  | Nothing changed: that is already the color
			| bossbar set Bob range -1                      | Integer must not be less than 0, found -1
			""")
	void runsTheScript(String config, String script, String expected) throws IOException {
		// For example, "SHOW screen Alex" runs "bossbar set Bob visible true" and then "screen
		// Alex".
		assertEquals(expected, run(config, script.replace("SHOW ", "bossbar set Bob visible true; ")));
	}

	@Test
	void needsGamemasterPermission() throws IOException {
		run(null, "bossbar get Bob range");
		// The command that run has just executed must fail for a source at permission level 1.
		assertThrows(CommandSyntaxException.class, () -> server.dispatcher.execute("bossbar get Bob range", new CommandSourceStack(server.level, 1, output::add)));
	}

	@Test
	void savesOnlySettingsOtherThanTheTypeDefaults() throws IOException {
		run("{\"entity_types\": {\"minecraft:zombie\": {\"visible\": true}}}", "screen Alex");
		assertEquals(false, server.level.getAllEntities().get(0).saveWithoutId(new CompoundTag()).contains(BossbarMod.NAMESPACE));
		// The first run's config is still in the folder, so visible stays the zombie's default.
		// Range 5 differs from the defaults and must be saved.
		run(null, "bossbar set Bob range 5");
		assertEquals(true, server.level.getAllEntities().get(0).saveWithoutId(new CompoundTag()).contains(BossbarMod.NAMESPACE));
	}
}
