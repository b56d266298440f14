// Stand-in for Minecraft's Component: text shown to a player or the console. No language file is
// loaded here, so a translatable component shows its fallback.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.Arrays;

import org.jetbrains.annotations.Nullable;

public interface Component extends Message {
	static Component empty() {
		return literal("");
	}

	static Component literal(String text) {
		return () -> text;
	}

	static Component translatableWithFallback(String key, @Nullable String fallback, Object... args) {
		return () -> String.format(fallback == null ? key : fallback, Arrays.stream(args).map(arg -> arg instanceof Message message ? message.getString() : arg).toArray());
	}
}
