/*
 * Gives each husk that joins a server level a single chance, about 1 in 20, to wear one of four
 * armor sets picked at random, one item per slot. A persistent flag marks the husk as rolled so
 * later joins skip it, and each equipped slot then gets m_21409_ with 0.
 */
package net.mcreator.stelbalrun.handler;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stel_bal_run")
public class HuskArmorSpawnHandler {

	private static final float ARMOR_HUSK_CHANCE = 0.05f;

	private record ArmorSet(Item helmet, Item chest, Item legs, Item boots) {}

	/**
	 * The index is drawn with SETS.length as the bound, so adding an entry widens the choice with
	 * no other change.
	 */
	private static final ArmorSet[] SETS = {
		new ArmorSet(Items.f_42468_, Items.f_42469_, Items.f_42470_, Items.f_42471_),
		new ArmorSet(Items.f_42476_, Items.f_42477_, Items.f_42478_, Items.f_42479_),
		new ArmorSet(Items.f_42464_, Items.f_42465_, Items.f_42466_, Items.f_42467_),
		new ArmorSet(Items.f_42472_, Items.f_42473_, Items.f_42474_, Items.f_42475_)
	};

	@SubscribeEvent
	public static void onEntityJoin(EntityJoinLevelEvent event) {
		if (event.getLevel().m_5776_()) return;
		if (!(event.getEntity() instanceof Husk husk)) return;
		if (husk.getPersistentData().m_128471_("stel_bal_run_armor_rolled")) return;
		// The flag is written before the chance roll, so a husk that misses is also never rolled
		// again when it joins later.
		husk.getPersistentData().m_128379_("stel_bal_run_armor_rolled", true);

		// A roll above ARMOR_HUSK_CHANCE ends the method, so armor is applied only when the roll
		// is at most 0.05.
		if (husk.m_9236_().m_213780_().m_188501_() > ARMOR_HUSK_CHANCE) return;

		ArmorSet set = SETS[husk.m_9236_().m_213780_().m_188503_(SETS.length)];

		husk.m_8061_(EquipmentSlot.HEAD,  new ItemStack(set.helmet()));
		husk.m_8061_(EquipmentSlot.CHEST, new ItemStack(set.chest()));
		husk.m_8061_(EquipmentSlot.LEGS,  new ItemStack(set.legs()));
		husk.m_8061_(EquipmentSlot.FEET,  new ItemStack(set.boots()));

		husk.m_21409_(EquipmentSlot.HEAD,  0.0f);
		husk.m_21409_(EquipmentSlot.CHEST, 0.0f);
		husk.m_21409_(EquipmentSlot.LEGS,  0.0f);
		husk.m_21409_(EquipmentSlot.FEET,  0.0f);
	}
}
