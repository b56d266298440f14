// Stand-in for Minecraft's numeric NBT tags.
package net.minecraft.nbt;

public record NumericTag(Number value) implements Tag {
}
