// Stand-in for Brigadier's ArgumentBuilder, which here is also the command tree's node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final String name;
	private final ArgumentType<?> type;
	private final Map<String, ArgumentBuilder<S, ?>> children = new LinkedHashMap<>();
	private Predicate<S> requirement = source -> true;
	private Command<S> command;

	ArgumentBuilder(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	// A child named as one already here is merged into it.
	@SuppressWarnings("unchecked")
	public T then(ArgumentBuilder<S, ?> child) {
		ArgumentBuilder<S, ?> existing = children.putIfAbsent(child.name, child);
		if (existing != null) {
			if (child.command != null) {
				existing.command = child.command;
			}
			child.children.values().forEach(existing::then);
		}
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T requires(Predicate<S> requirement) {
		this.requirement = requirement;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T executes(Command<S> command) {
		this.command = command;
		return (T) this;
	}

	/**
	 * A matching literal wins; otherwise the argument children are tried in the order they were
	 * registered, and the first that parses the rest of the words wins.
	 */
	public Command<S> parse(String[] words, int index, CommandContext<S> context) throws CommandSyntaxException {
		CommandSyntaxException error = new CommandSyntaxException(() -> "Unknown or incomplete command");
		if (index == words.length) {
			if (command == null) {
				throw error;
			}
			return command;
		}
		ArgumentBuilder<S, ?> literal = children.get(words[index]);
		if (literal != null && literal.type == null && literal.requirement.test(context.getSource())) {
			return literal.parse(words, index + 1, context);
		}
		for (ArgumentBuilder<S, ?> child : children.values()) {
			if (child.type != null && child.requirement.test(context.getSource())) {
				try {
					context.arguments.put(child.name, child.type.parse(words[index]));
					return child.parse(words, index + 1, context);
				} catch (CommandSyntaxException e) {
					error = e;
				}
			}
		}
		throw error;
	}
}
