/*
 * Registers a gamemaster-level "bossbar" command tree whose "get" and "set" branches take one
 * target entity and read or change that entity's boss bar. Each handler first checks that the
 * target is a BossBarHolder and otherwise throws the non-living error. The get handlers call
 * getBossBar and treat a null bar as the default state, so reading never attaches a bar. The set
 * handlers call getOrCreateBossBar, compare the requested value with the current one, and throw an
 * "unchanged" error instead of reporting a no-op success. Each successful set returns 1.
 */
package com.galsarel.bossbar.command;

import com.galsarel.bossbar.BossBarHolder;
import com.galsarel.bossbar.BossbarMod;
import com.galsarel.bossbar.entity.boss.EntityBossBar;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.world.BossEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class BossBarCommandsExtension {

   /**
    * Thrown by every handler when the resolved entity does not implement BossBarHolder, before any
    * bar is read or created.
    */
   private static final SimpleCommandExceptionType NON_LIVING_EXCEPTION = new SimpleCommandExceptionType(
       BossbarMod.translatable("commands.bossbar.entity.non_living.failure")
   );
   private static final SimpleCommandExceptionType SET_COLOR_UNCHANGED_EXCEPTION = new SimpleCommandExceptionType(
      BossbarMod.translatable("commands.bossbar.set.color.unchanged")
   );
   private static final SimpleCommandExceptionType SET_STYLE_UNCHANGED_EXCEPTION = new SimpleCommandExceptionType(
      BossbarMod.translatable("commands.bossbar.set.style.unchanged")
   );
   /**
    * Visibility, darken screen and world fog each get two unchanged errors, one per requested
    * boolean, so the failure message can name the state the bar is already in.
    */
   private static final SimpleCommandExceptionType SET_VISIBILITY_UNCHANGED_HIDDEN_EXCEPTION = new SimpleCommandExceptionType(
      BossbarMod.translatable("commands.bossbar.set.visibility.unchanged.hidden")
   );
   private static final SimpleCommandExceptionType SET_VISIBILITY_UNCHANGED_VISIBLE_EXCEPTION = new SimpleCommandExceptionType(
      BossbarMod.translatable("commands.bossbar.set.visibility.unchanged.visible")
   );
   private static final SimpleCommandExceptionType SET_DARKEN_SCREEN_UNCHANGED_TRUE_EXCEPTION = new SimpleCommandExceptionType(
      BossbarMod.translatable("commands.bossbar.set.darken_screen.unchanged.true")
   );
   private static final SimpleCommandExceptionType SET_DARKEN_SCREEN_UNCHANGED_FALSE_EXCEPTION = new SimpleCommandExceptionType(
      BossbarMod.translatable("commands.bossbar.set.darken_screen.unchanged.false")
   );
   private static final SimpleCommandExceptionType SET_CREATE_WORLD_FOG_UNCHANGED_TRUE_EXCEPTION = new SimpleCommandExceptionType(
      BossbarMod.translatable("commands.bossbar.set.create_world_fog.unchanged.true")
   );
   private static final SimpleCommandExceptionType SET_CREATE_WORLD_FOG_UNCHANGED_FALSE_EXCEPTION = new SimpleCommandExceptionType(
      BossbarMod.translatable("commands.bossbar.set.create_world_fog.unchanged.false")
   );
   private static final SimpleCommandExceptionType SET_RANGE_UNCHANGED_EXCEPTION = new SimpleCommandExceptionType(
      BossbarMod.translatable("commands.bossbar.set.range.unchanged")
   );

   /**
    * Command results double as values: get players returns a count, get visible returns 1 or 0,
    * and get range returns the range itself, while every successful set returns 1.
    */
   public static void register(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext registries) {
	   // Only players at gamemaster permission level can use the tree. Color and style spell out
	   // one literal per enum constant, so only the listed words parse and each maps to a fixed
	   // constant. The range argument has a minimum of 0, so negative values are rejected while
	   // parsing, before setRange runs. EntityArgument.entity() accepts a selector only if it
	   // resolves to exactly one entity.
	   dispatcher.register(
						   Commands.literal("bossbar")
								   .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
								   .then(
										   Commands.literal("get")
												   .then(
														   Commands.argument("target", EntityArgument.entity())
																   .then(
																		   Commands.literal("players").executes(ctx -> getPlayers(ctx.getSource(), EntityArgument.getEntity(ctx, "target")))
																   )
																   .then(
																		   Commands.literal("visible").executes(ctx -> isVisible(ctx.getSource(), EntityArgument.getEntity(ctx, "target")))
																   )
																   .then(
																	Commands.literal("range").executes(ctx -> getRange(ctx.getSource(), EntityArgument.getEntity(ctx, "target")))
																   )
												   )
								   )
								   .then(
										   Commands.literal("set")
												   .then(
														   Commands.argument("target", EntityArgument.entity())
																   .then(
																		   Commands.literal("color")
																				   .then(Commands.literal("pink").executes(ctx -> setColor(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BossEvent.BossBarColor.PINK)))
																				   .then(Commands.literal("blue").executes(ctx -> setColor(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BossEvent.BossBarColor.BLUE)))
																				   .then(Commands.literal("red").executes(ctx -> setColor(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BossEvent.BossBarColor.RED)))
																				   .then(Commands.literal("green").executes(ctx -> setColor(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BossEvent.BossBarColor.GREEN)))
																				   .then(Commands.literal("yellow").executes(ctx -> setColor(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BossEvent.BossBarColor.YELLOW)))
																				   .then(Commands.literal("purple").executes(ctx -> setColor(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BossEvent.BossBarColor.PURPLE)))
																   )
																   .then(
																		   Commands.literal("style")
																				   .then(Commands.literal("progress").executes(ctx -> setStyle(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BossEvent.BossBarOverlay.PROGRESS)))
																				   .then(Commands.literal("notched_6").executes(ctx -> setStyle(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BossEvent.BossBarOverlay.NOTCHED_6)))
																				   .then(Commands.literal("notched_10").executes(ctx -> setStyle(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BossEvent.BossBarOverlay.NOTCHED_10)))
																				   .then(Commands.literal("notched_12").executes(ctx -> setStyle(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BossEvent.BossBarOverlay.NOTCHED_12)))
																				   .then(Commands.literal("notched_20").executes(ctx -> setStyle(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BossEvent.BossBarOverlay.NOTCHED_20)))
																   )
																   .then(
																		   Commands.literal("visible")
																				   .then(
																						   Commands.argument("visible", BoolArgumentType.bool())
																								   .executes(ctx -> setVisible(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BoolArgumentType.getBool(ctx, "visible")))
																				   )
																   )
																   .then(
																		   Commands.literal("darken_screen")
																				   .then(
																						   Commands.argument("darken_screen", BoolArgumentType.bool())
																								   .executes(ctx -> setDarkenScreen(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BoolArgumentType.getBool(ctx, "darken_screen")))
																				   )
																   )
																   .then(
																		   Commands.literal("create_world_fog")
																				   .then(
																						   Commands.argument("create_world_fog", BoolArgumentType.bool())
																								   .executes(ctx -> setCreateWorldFog(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), BoolArgumentType.getBool(ctx, "create_world_fog")))
																				   )
																   )
																   .then(
																	   Commands.literal("range")
																		   .then(
																			   Commands.argument("range", IntegerArgumentType.integer(0))
																				   .executes(ctx -> setRange(ctx.getSource(), EntityArgument.getEntity(ctx, "target"), IntegerArgumentType.getInteger(ctx, "range")))
																		   )
																   )
												   )
										   )
	   );
   }

   /**
    * Reports which players the bar holds and returns how many there are, so a bar with 3 players
    * sends the "some" message with their display names and returns 3.
    */
   private static int getPlayers(CommandSourceStack source, Entity target) throws CommandSyntaxException {
      
      if (target instanceof BossBarHolder livingEntity) {
         EntityBossBar bossBar = livingEntity.getBossBar();
         // A missing bar and an empty bar both fall through to the "none" message, so this command
         // never creates a bar.
         if (bossBar != null &&  !bossBar.getPlayers().isEmpty()) {
            source.sendSuccess(
               () -> BossbarMod.translatable(
                     "commands.bossbar.entity.get.players.some", target.getName(), bossBar.getPlayers().size(), ComponentUtils.formatList(bossBar.getPlayers(), Player::getDisplayName)
                  ),
               true
            );
         } else {
            source.sendSuccess(() -> BossbarMod.translatable("commands.bossbar.entity.get.players.none", target.getName()), true);
         }
         
         // The null check is repeated here because the else branch above covers both null and
         // empty; an empty bar returns its size, 0, just as a missing one does.
         return bossBar == null ? 0 : bossBar.getPlayers().size();
      } else {
         throw NON_LIVING_EXCEPTION.create();
      }
   }

   /**
    * A missing bar is reported as hidden, and the return value is 1 for visible or 0 for hidden.
    */
   private static int isVisible(CommandSourceStack source, Entity target) throws CommandSyntaxException {
     
	   if (target instanceof BossBarHolder livingEntity) {
         EntityBossBar bossBar = livingEntity.getBossBar();
         if (bossBar != null && bossBar.isVisible()) {
            source.sendSuccess(() -> BossbarMod.translatable("commands.bossbar.entity.get.visible.visible", target.getName()), true);
            return 1;
         } else {
            source.sendSuccess(() -> BossbarMod.translatable("commands.bossbar.entity.get.visible.hidden", target.getName()), true);
            return 0;
         }
      } else {
         throw NON_LIVING_EXCEPTION.create();
      }
   }
   
   private static int getRange(CommandSourceStack source, Entity target) throws CommandSyntaxException {
	     
	   if (target instanceof BossBarHolder livingEntity) {
         EntityBossBar bossBar = livingEntity.getBossBar();
         // When the entity has no bar yet, this reports 64 without creating one. Otherwise it
         // returns the bar's own range, so a range of 32 gives the message "32" and a command
         // result of 32.
         int range = bossBar == null ? 64 : bossBar.getRange();
         source.sendSuccess(() -> BossbarMod.translatable("commands.bossbar.entity.get.range", target.getName(), String.valueOf(range)), true);
         return range;
      } else {
         throw NON_LIVING_EXCEPTION.create();
      }
   }

   /**
    * Changes the bar's color, failing when the bar already has the requested color.
    */
   private static int setColor(CommandSourceStack source, Entity target, BossEvent.BossBarColor color) throws CommandSyntaxException {
      
	   if (target instanceof BossBarHolder livingEntity) {
         // getOrCreateBossBar runs before the comparison, so it is called even when the command
         // then fails as unchanged.
         EntityBossBar bossBar = livingEntity.getOrCreateBossBar();
         // For example, a red bar given "color red" throws the unchanged error, while "color blue"
         // sets blue and returns 1.
         if (bossBar.getColor().equals(color)) {
            throw SET_COLOR_UNCHANGED_EXCEPTION.create();
         } else {
            bossBar.setColor(color);
            source.sendSuccess(() -> BossbarMod.translatable("commands.bossbar.entity.set.color.success", target.getName()), true);
            return 1;
         }
      } else {
         throw NON_LIVING_EXCEPTION.create();
      }
   }

   /**
    * Same flow as setColor but for the overlay, which the command calls style. The success message
    * key says "overlay" rather than "style".
    */
   private static int setStyle(CommandSourceStack source, Entity target, BossEvent.BossBarOverlay style) throws CommandSyntaxException {
      
	   if (target instanceof BossBarHolder livingEntity) {
         EntityBossBar bossBar = livingEntity.getOrCreateBossBar();
         // A bar already drawn as notched_10 and asked for notched_10 fails here without calling
         // setOverlay.
         if (bossBar.getOverlay().equals(style)) {
            throw SET_STYLE_UNCHANGED_EXCEPTION.create();
         } else {
            bossBar.setOverlay(style);
            source.sendSuccess(() -> BossbarMod.translatable("commands.bossbar.entity.set.overlay.success", target.getName()), true);
            return 1;
         }
      } else {
         throw NON_LIVING_EXCEPTION.create();
      }
   }
   
   
   
   /**
    * Shows or hides the bar. The chosen message and error both depend on the requested value, not
    * on the previous one.
    */
   private static int setVisible(CommandSourceStack source, Entity target, boolean visible) throws CommandSyntaxException {
      
	   if (target instanceof BossBarHolder livingEntity) {
         EntityBossBar bossBar = livingEntity.getOrCreateBossBar();
         
         // When the values match, the requested value is also the current state, so it decides
         // which unchanged error is thrown. For example, a visible bar given "visible true" throws
         // the "unchanged visible" error.
         if (bossBar.isVisible() == visible) {
            if (visible) {
               throw SET_VISIBILITY_UNCHANGED_VISIBLE_EXCEPTION.create();
            } else {
               throw SET_VISIBILITY_UNCHANGED_HIDDEN_EXCEPTION.create();
            }
         } else {
            // The state is changed before feedback is sent, so the message always describes the
            // value the bar now holds.
            bossBar.setVisible(visible);
            if (visible) {
               source.sendSuccess(
                  () -> BossbarMod.translatable("commands.bossbar.entity.set.visible.success.visible", target.getName()), true
               );
            } else {
               source.sendSuccess(
                  () -> BossbarMod.translatable("commands.bossbar.entity.set.visible.success.hidden", target.getName()), true
               );
            }
            return 1;
         }
      } else {
         throw NON_LIVING_EXCEPTION.create();
      }
   }
   
   /**
    * Follows the setVisible pattern for the darken-screen flag: it compares, throws the error
    * matching the requested value if unchanged, otherwise sets the flag and sends a message for
    * that value.
    */
   private static int setDarkenScreen(CommandSourceStack source, Entity target, boolean darkenScreen) throws CommandSyntaxException {
      
	   if (target instanceof BossBarHolder livingEntity) {
         EntityBossBar bossBar = livingEntity.getOrCreateBossBar();
         
         // A bar that already darkens the screen, given "darken_screen true", fails here with the
         // "true" unchanged error and keeps its state.
         if (bossBar.shouldDarkenScreen() == darkenScreen) {
            if (darkenScreen) {
               throw SET_DARKEN_SCREEN_UNCHANGED_TRUE_EXCEPTION.create();
            } else {
               throw SET_DARKEN_SCREEN_UNCHANGED_FALSE_EXCEPTION.create();
            }
         } else {
            bossBar.setDarkenScreen(darkenScreen);
            if (darkenScreen) {
               source.sendSuccess(
                  () -> BossbarMod.translatable("commands.bossbar.entity.set.darken_screen.success.true", target.getName()), true
               );
            } else {
               source.sendSuccess(
                  () -> BossbarMod.translatable("commands.bossbar.entity.set.darken_screen.success.false", target.getName()), true
               );
            }
            return 1;
         }
      } else {
         throw NON_LIVING_EXCEPTION.create();
      }
   }
   
   /**
    * Follows the setVisible pattern for the world-fog flag, with paired unchanged errors and
    * paired success messages keyed by the requested boolean.
    */
   private static int setCreateWorldFog(CommandSourceStack source, Entity target, boolean createWorldFog) throws CommandSyntaxException {
      
	   if (target instanceof BossBarHolder livingEntity) {
         EntityBossBar bossBar = livingEntity.getOrCreateBossBar();
         
         // A bar with fog off, given "create_world_fog false", throws the "false" unchanged error,
         // while "true" sets the flag and returns 1.
         if (bossBar.shouldCreateWorldFog() == createWorldFog) {
            if (createWorldFog) {
               throw SET_CREATE_WORLD_FOG_UNCHANGED_TRUE_EXCEPTION.create();
            } else {
               throw SET_CREATE_WORLD_FOG_UNCHANGED_FALSE_EXCEPTION.create();
            }
         } else {
            bossBar.setCreateWorldFog(createWorldFog);
            if (createWorldFog) {
               source.sendSuccess(
                  () -> BossbarMod.translatable("commands.bossbar.entity.set.create_world_fog.success.true", target.getName()), true
               );
            } else {
               source.sendSuccess(
                  () -> BossbarMod.translatable("commands.bossbar.entity.set.create_world_fog.success.false", target.getName()), true
               );
            }
            return 1;
         }
      } else {
         throw NON_LIVING_EXCEPTION.create();
      }
   }
   
   /**
    * Sets the bar's range. The argument parser has already rejected negative values, so range is
    * at least 0 here.
    */
   private static int setRange(CommandSourceStack source, Entity target, int range) throws CommandSyntaxException {
	   if (target instanceof BossBarHolder livingEntity) {
		   EntityBossBar bossBar = livingEntity.getOrCreateBossBar();
		   // For example, a bar whose range is 64, given "range 64", throws the unchanged error,
		   // while "range 32" stores 32. The command still returns 1, not the new range.
		   if (bossBar.getRange() == range) {
		       throw SET_RANGE_UNCHANGED_EXCEPTION.create();
		   } else {
		       bossBar.setRange(range);
		       // The success message names only the target, not the new range value.
		       source.sendSuccess(() -> BossbarMod.translatable("commands.bossbar.entity.set.range.success", target.getName()), true);
		       return 1;
		   }
	   } else {
	       // Like the other handlers, a target that is not a BossBarHolder fails before any bar is
	       // created.
	       throw NON_LIVING_EXCEPTION.create();
	   }
   }

}
