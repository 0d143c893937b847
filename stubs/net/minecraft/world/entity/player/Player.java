// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	private final Inventory inventory = new Inventory();
	public boolean creative;

	public Player(Level level) { super(new EntityType<>(null, 0.6F, 1.8F), level); }

	public Inventory m_150109_() { return inventory; }
	public boolean m_7500_() { return creative; }
}
