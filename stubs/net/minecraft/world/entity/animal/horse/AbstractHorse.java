// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity.animal.horse;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class AbstractHorse extends Mob {
	/**
	 * Takes no type; the size is fixed.
	 */
	public AbstractHorse(Level level) { super(new EntityType<>(null, 1.3964844F, 1.6F), level); }
}
