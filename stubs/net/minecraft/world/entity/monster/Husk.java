// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Husk extends Mob {
	/**
	 * Takes no type, unlike the game.
	 */
	public Husk(Level level) { super(new EntityType<>(null, 0.6F, 1.95F), level); }
}
