/*
 * Keeps one bar object per provider entity, hidden until loaded data or a caller makes it visible.
 * While visible, each server tick copies the provider's value ratio and name into it and updates
 * which players see it: every player in the world for range 0, otherwise only those within range.
 * Once the provider reports method_31481, the tick calls method_14094 and skips player updates.
 * Settings are saved only after enable(), which readFromNbt calls for any non-empty compound.
 */
package com.galsarel.bossbar.component;

import static com.galsarel.bossbar.EntityBossBar.DEFAULT_RANGE;

import dev.onyxstudios.cca.api.v3.component.tick.ServerTickingComponent;

import java.util.List;

import net.minecraft.class_1259;
import net.minecraft.class_1309;
import net.minecraft.class_238;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class BossBarComponent implements ServerTickingComponent {

	private final class_1309 provider;

	private final class_3213 bossBar;
	private int range;
	/**
	 * Gates writeToNbt; only enable() sets it, and nothing here clears it.
	 */
	private boolean enabled = false;

	public BossBarComponent(class_1309 provider) {
		this.provider = provider;
		this.bossBar = new class_3213(class_2561.method_43473(), class_1259.class_1260.field_5783, class_1259.class_1261.field_5795);

		// Starting hidden means serverTick returns at once until visibility is turned on.
		this.bossBar.method_14091(false);
		this.range = DEFAULT_RANGE;
	}

	@Override
	public void serverTick() {
		if (!bossBar.method_14093()) {
			return;
		}

		this.bossBar.method_5408(this.provider.method_6032() / this.provider.method_6063());
		this.bossBar.method_5413(this.provider.method_5477());

		if (this.provider.method_31481()) {
			bossBar.method_14094();
			return;
		}

		// A range of 0 shows the bar to every player in the world
		if (this.range == 0) {
			for (class_3222 playerEntity : ((class_3218) this.provider.method_37908()).method_18456()) {
				bossBar.method_14088(playerEntity);
			}
		} else {
			// Comparing squared distances avoids a square root, e.g. range 16 gives 256; the box
			// of edge 2*range only narrows the search.
			var squaredRange = (float)this.range * this.range;
			var newPlayers = this.provider.method_37908().method_8390(
					class_3222.class,
					class_238.method_30048(this.provider.method_19538(), this.range * 2, this.range * 2, this.range * 2),
					p -> p.method_5858(this.provider) <= squaredRange
			);

			// Iterating a copy keeps removals from changing the collection being walked.
			var oldPlayers = List.copyOf(this.bossBar.method_14092());

			for (class_3222 player : oldPlayers) {
				if (!newPlayers.contains(player)) {
					bossBar.method_14089(player);
				}
			}

			for (class_3222 player : newPlayers) {
				bossBar.method_14088(player);
			}
		}
	}

	@Override
	public void readFromNbt(class_2487 nbt) {
		// A compound with even one key enables saving, so the bar is written back on the next
		// save.
		if (!nbt.method_33133()) {
			this.enable();
		}

		// Type 99 matches any numeric tag and 8 matches a string; absent keys leave current
		// values.
		if (nbt.method_10573("Visible", 99)) {
			this.bossBar.method_14091(nbt.method_10577("Visible"));
		}

		if (nbt.method_10573("Color", 8)) {
			this.bossBar.method_5416(class_1259.class_1260.method_5422(nbt.method_10558("Color")));
		}

		if (nbt.method_10573("Overlay", 8)) {
			this.bossBar.method_5409(class_1259.class_1261.method_5424(nbt.method_10558("Overlay")));
		}

		if (nbt.method_10573("Range", 99)) {
			this.range = nbt.method_10550("Range");
		}

		if (nbt.method_10573("DarkenScreen", 99)) {
			this.bossBar.method_5406(nbt.method_10577("DarkenScreen"));
		}

		if (nbt.method_10573("CreateWorldFog", 99)) {
			this.bossBar.method_5411(nbt.method_10577("CreateWorldFog"));
		}
	}

	@Override
	public void writeToNbt(class_2487 nbt) {
		// Saving nothing leaves an empty compound, so a reload keeps the component disabled.
		if (!this.enabled) {
			return;
		}

		nbt.method_10556("Visible", this.bossBar.method_14093());
		nbt.method_10582("Color", this.bossBar.method_5420().method_5421());
		nbt.method_10582("Overlay", this.bossBar.method_5415().method_5425());

		// An omitted Range reads back as DEFAULT_RANGE from the constructor.
		if (this.range != DEFAULT_RANGE) {
			nbt.method_10548("Range", this.range);
		}

		if (bossBar.method_5417()) {
			nbt.method_10556("DarkenScreen", true);
		}

		if (bossBar.method_5419()) {
			nbt.method_10556("CreateWorldFog", true);
		}
	}

	public void setRange(int range) {
		this.range = range;
	}

	public class_3213 getBossBar() {
		return this.bossBar;
	}

	public int getRange() {
		return this.range;
	}

	public void enable() {
		this.enabled = true;
	}
}
