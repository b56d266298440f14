package com.galsarel.bossbar;

import com.galsarel.bossbar.command.BossBarCommandExtension;
import com.galsarel.bossbar.component.BossBarComponent;

import dev.onyxstudios.cca.api.v3.component.ComponentKey;
import dev.onyxstudios.cca.api.v3.component.ComponentRegistry;
import dev.onyxstudios.cca.api.v3.entity.EntityComponentFactoryRegistry;
import dev.onyxstudios.cca.api.v3.entity.EntityComponentInitializer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_1309;
import net.minecraft.class_2960;

public class EntityBossBar implements EntityComponentInitializer, ModInitializer {
	public static final String NAMESPACE = "bossbar";
	public static final int DEFAULT_RANGE = 64;

	/**
	 * Both parts of the id are NAMESPACE, so renaming it changes the key that saved component data
	 * is stored under.
	 */
	public static final ComponentKey<BossBarComponent> COMPONENT_KEY = ComponentRegistry.getOrCreate(new class_2960(NAMESPACE, NAMESPACE), BossBarComponent.class);

	@Override
	public void registerEntityComponentFactories(EntityComponentFactoryRegistry registry) {
		// Every class_1309 instance gets a component, but it writes nothing until enable is
		// called.
		registry.registerFor(class_1309.class, COMPONENT_KEY, BossBarComponent::new);
	}

	@Override
	public void onInitialize() {
		CommandRegistrationCallback.EVENT.register(BossBarCommandExtension::register);
	}
}
