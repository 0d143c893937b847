// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public class TamableAnimal extends Mob {
	public boolean tame;
	public UUID owner;

	/**
	 * Takes no type argument, unlike the game.
	 */
	public TamableAnimal(Level level) { super(new EntityType<>(null, 0.6F, 0.85F), level); }

	public boolean m_21824_() { return tame; }
	public UUID m_21805_() { return owner; }
}
