// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
	private final Inventory inventory = new Inventory();
	public boolean creative;

	public Player(Level level) { super(new EntityType<>(null, 0.6F, 1.8F), level); }

	public Inventory m_150109_() { return inventory; }
	public boolean m_7500_() { return creative; }

	/**
	 * The flag is ignored; no throw motion or pickup delay is set.
	 */
	public ItemEntity m_36176_(ItemStack stack, boolean randomly) {
		ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
		m_9236_().m_7967_(item);
		return item;
	}
}
