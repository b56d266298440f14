/*
 * Hooks the start of the vanilla bossbar command registration so that, when BossbarMod allows it,
 * the mod's command extension is added to the same dispatcher before the vanilla commands are
 * built.
 */
package com.galsarel.bossbar.mixin;

import com.galsarel.bossbar.BossbarMod;
import com.galsarel.bossbar.command.BossBarCommandsExtension;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.commands.BossBarCommands;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BossBarCommands.class)
public class BossBarCommands_registerExtensionMixin {
	@Inject(method = "register", at = @At("HEAD"))
	private static void bossbar_register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext commandRegistryAccess, CallbackInfo ci) {
		// When this check fails, the injection returns early and vanilla registration runs
		// unchanged.
		if (!BossbarMod.shouldRegisterBeforeVanilla()) {
			return;
		}

		BossBarCommandsExtension.register(dispatcher, commandRegistryAccess);
	}
}
