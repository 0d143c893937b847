// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/** Damage and the entity that dealt it, if any. */
public record DamageSource(Entity attacker) {
	public Entity m_7639_() { return attacker; }
}
