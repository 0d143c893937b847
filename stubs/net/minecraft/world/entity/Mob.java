// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
	public final Map<EquipmentSlot, Float> dropChances = new EnumMap<>(EquipmentSlot.class);

	protected Mob(EntityType<?> type, Level level) { super(type, level); }

	/**
	 * Chances are only stored; no death drop uses them.
	 */
	public void m_21409_(EquipmentSlot slot, float chance) { dropChances.put(slot, chance); }
}
