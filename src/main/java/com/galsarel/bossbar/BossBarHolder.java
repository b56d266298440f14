/*
 * Lets an entity expose its boss bar, as it stands or created on demand.
 */
package com.galsarel.bossbar;

import com.galsarel.bossbar.entity.boss.EntityBossBar;

import org.jetbrains.annotations.Nullable;

public interface BossBarHolder {
    @Nullable
    EntityBossBar getBossBar();
    EntityBossBar getOrCreateBossBar();
}
