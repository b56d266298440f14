/*
 * Loads bossbar.json from the config folder once at start-up and keeps two results in static
 * state: a flag that decides who registers the commands, and bar settings for each entity type.
 * The living-entity mixin reads those settings when each entity is constructed, so onInitialize
 * must run before any entity exists; until then the map is empty and getSettings returns null.
 * translatable builds text whose fallback comes from the English lang file bundled with the mod.
 */
package com.galsarel.bossbar;

import com.galsarel.bossbar.command.BossBarCommandsExtension;
import com.galsarel.bossbar.entity.boss.EntityBossBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;

import org.jetbrains.annotations.Nullable;

public class BossbarMod implements ModInitializer {
	public static final String NAMESPACE = "bossbar";
	public static final int DEFAULT_RANGE = 64;

	// Sent as the fallback text, for clients without the mod.
	private static final JsonObject ENGLISH = JsonParser.parseReader(new InputStreamReader(
			BossbarMod.class.getResourceAsStream("/assets/" + NAMESPACE + "/lang/en_us.json"), StandardCharsets.UTF_8)).getAsJsonObject();

	private static boolean registerBeforeVanilla;
	private static Map<EntityType<?>, EntityBossBar.Settings> entityTypeSettings = Map.of();

	// An absent config file means the defaults.
	@Override
	public void onInitialize() {
		Path path = FabricLoader.getInstance().getConfigDir().resolve(NAMESPACE + ".json");
		JsonObject config = new JsonObject();
		if (Files.exists(path)) {
			try {
				// A top level that is not a JSON object throws here. Read errors are rethrown
				// unchecked, so a bad file stops start-up.
				config = JsonParser.parseString(Files.readString(path)).getAsJsonObject();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		// A missing key means false.
		registerBeforeVanilla = config.has("register_before_vanilla") && config.get("register_before_vanilla").getAsBoolean();
		entityTypeSettings = new HashMap<>();
		if (config.has("entity_types")) {
			// Keys that name no entity type are skipped without notice. A value the settings codec
			// rejects throws from getOrThrow and aborts initialisation.
			config.getAsJsonObject("entity_types").entrySet().forEach(entry -> EntityType.byString(entry.getKey()).ifPresent(
					type -> entityTypeSettings.put(type, EntityBossBar.Settings.CODEC.parse(JsonOps.INSTANCE, entry.getValue()).getOrThrow())));
		}

		// When the flag is on, the mixin has registered the commands before vanilla's.
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			if (!shouldRegisterBeforeVanilla()) {
				BossBarCommandsExtension.register(dispatcher, registryAccess);
			}
		});
	}

	public static Component translatable(String key, Object... args) {
		// A key absent from the bundled English file passes a null fallback.
		return Component.translatableWithFallback(key, ENGLISH.has(key) ? ENGLISH.get(key).getAsString() : null, args);
	}

	public static boolean shouldRegisterBeforeVanilla() {
		return registerBeforeVanilla;
	}

	@Nullable
	public static EntityBossBar.Settings getSettings(EntityType<?> type) {
		return entityTypeSettings.get(type);
	}
}
