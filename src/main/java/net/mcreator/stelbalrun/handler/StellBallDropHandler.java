/*
 * Adds one ball item to a husk's drops when its killer, taken from m_7639_ of the damage source,
 * is a player riding an AbstractHorse, all four armor slots hold ArmorItems, and the game rule
 * f_46135_ is on. Each check returns early, so the first one that fails ends the handler; husks
 * armored by the spawn handler qualify, as does any husk wearing four ArmorItems.
 */
package net.mcreator.stelbalrun.handler;

import net.mcreator.stelbalrun.init.StelBalRunModItems;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stel_bal_run")
public class StellBallDropHandler {

	@SubscribeEvent
	public static void onLivingDrops(LivingDropsEvent event) {
		if (!(event.getEntity() instanceof Husk husk)) return;
		if (!(event.getSource().m_7639_() instanceof Player player)) return;
		if (!player.m_20159_()) return;
		if (!(player.m_20202_() instanceof AbstractHorse)) return;
		if (!(hasFullArmor(husk))) return;
		if (!husk.m_9236_().m_46469_().m_46207_(GameRules.f_46135_)) return;

		ItemStack stellBall = new ItemStack(StelBalRunModItems.STELL_BALL.get());
		// The drop is placed half a block above the husk's position.
		event.getDrops().add(new ItemEntity(husk.m_9236_(), husk.m_20185_(), husk.m_20186_() + 0.5, husk.m_20189_(), stellBall));
	}

	/**
	 * Any ArmorItem counts in any slot, so mixed pieces from different sets still pass.
	 */
	private static boolean hasFullArmor(Husk husk) {
		ItemStack head  = husk.m_6844_(EquipmentSlot.HEAD);
		ItemStack chest = husk.m_6844_(EquipmentSlot.CHEST);
		ItemStack legs  = husk.m_6844_(EquipmentSlot.LEGS);
		ItemStack feet  = husk.m_6844_(EquipmentSlot.FEET);
		return isArmorPiece(head) && isArmorPiece(chest) && isArmorPiece(legs) && isArmorPiece(feet);
	}

	private static boolean isArmorPiece(ItemStack stack) {
		if (stack.m_41619_()) return false;
		return stack.m_41720_() instanceof ArmorItem;
	}
}
