// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
	public final ItemStack stack;

	/**
	 * Never moves, merges or is picked up here.
	 */
	public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
		super(new EntityType<>(null, 0.25F, 0.25F), level);
		m_6034_(x, y, z);
		this.stack = stack;
	}
}
