// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
	private final ArgumentBuilder<S, ?> root = new LiteralArgumentBuilder<>("");

	/**
	 * A literal registered twice is merged with the first one.
	 */
	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		CommandContext<S> context = new CommandContext<>(source);
		// Splits on spaces, so no argument can hold a space, unlike Brigadier's StringReader
		// parsing.
		return root.parse(input.trim().split(" +"), 0, context).run(context);
	}
}
