// Stand-in for Minecraft's ComponentUtils.
package net.minecraft.network.chat;

import java.util.Collection;
import java.util.function.Function;
import java.util.stream.Collectors;

public class ComponentUtils {
	public static <T> Component formatList(Collection<? extends T> elements, Function<T, Component> toComponent) {
		// Joins plain strings; Minecraft's keeps styles.
		return Component.literal(elements.stream().map(toComponent).map(Component::getString).collect(Collectors.joining(", ")));
	}
}
