/*
 * Checks the mod's world events. A small share of husks joining a server level get a whole armour
 * set that never drops. A husk in full armour killed by a player on a horse drops one Stell Ball.
 * FloatingEntityRegistry holds an entity at a target height each tick until it is unregistered.
 * Each no-ball case changes one condition from the dropping case.
 */
package net.mcreator.stelbalrun;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.function.Consumer;

import net.mcreator.stelbalrun.item.StellBallItem;
import net.mcreator.stelbalrun.util.FloatingEntityRegistry;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class EventsTest extends GameTest {
	/**
	 * Head to feet, the same order as each expected set below.
	 */
	static final List<EquipmentSlot> ARMOR = List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET);

	@Test
	void someServerHusksSpawnInAFullSetOfArmour() {
		// A fixed seed keeps the armoured count below repeatable.
		level.m_213780_().setSeed(1);
		int armoured = 0;
		for (int i = 0; i < 2000; i++) {
			Husk husk = add(new Husk(level), 0, 1, 0);
			ItemStack head = husk.m_6844_(EquipmentSlot.HEAD);
			// Adding the same husk again stands for a rejoin; its head item must be the very same
			// stack, not a new roll.
			level.m_7967_(husk);
			assertSame(head, husk.m_6844_(EquipmentSlot.HEAD), "a husk that joins again, as on a reload, keeps what it had");
			if (husk.m_6844_(EquipmentSlot.HEAD).m_41619_()) continue;
			armoured++;
			List<Item> set = ARMOR.stream().map(slot -> husk.m_6844_(slot).m_41720_()).toList();
			// The items must form one of four whole sets, never mixed pieces.
			assertTrue(List.of(List.of(Items.f_42468_, Items.f_42469_, Items.f_42470_, Items.f_42471_),
					List.of(Items.f_42476_, Items.f_42477_, Items.f_42478_, Items.f_42479_),
					List.of(Items.f_42464_, Items.f_42465_, Items.f_42466_, Items.f_42467_),
					List.of(Items.f_42472_, Items.f_42473_, Items.f_42474_, Items.f_42475_)).contains(set));
			ARMOR.forEach(slot -> assertEquals(0.0F, husk.dropChances.get(slot)));
		}
		// Out of 2000 husks, 60 to 140 means a rate between 3% and 7%.
		assertTrue(armoured > 60 && armoured < 140, armoured + " of 2000");

		// A client-side level never arms husks, and horses on the server level never get a head
		// item.
		Level client = new Level(true);
		for (int i = 0; i < 200; i++) {
			Husk husk = new Husk(client);
			client.m_7967_(husk);
			assertTrue(husk.m_6844_(EquipmentSlot.HEAD).m_41619_());
			assertTrue(add(new AbstractHorse(level), 0, 1, 0).m_6844_(EquipmentSlot.HEAD).m_41619_());
		}
	}

	/** Kills a husk in full iron armour after the setup and gives the Stell Balls that land. */
	long ballsDropped(Consumer<Husk> setup, boolean byPlayer) {
		Husk husk = add(new Husk(level), 2.5, 1, 2.5);
		ARMOR.forEach(slot -> husk.m_8061_(slot, new ItemStack(new ArmorItem())));
		setup.accept(husk);
		husk.m_6469_(new DamageSource(byPlayer ? player : null), 100);
		// Counts only Stell Ball item entities at exactly 2.5, 1.5, 2.5, half a block above where
		// the husk was placed.
		return level.entities.stream().filter(e -> e instanceof ItemEntity item && item.stack.m_41720_() instanceof StellBallItem
				&& item.m_20182_().m_82554_(new Vec3(2.5, 1.5, 2.5)) == 0).count();
	}

	@Test
	void armouredHuskKilledFromHorsebackDropsABall() {
		player.startRiding(add(new AbstractHorse(level), 0.5, 0, 0.5));
		assertEquals(1, ballsDropped(husk -> {}, true));
	}

	@Test
	void noBallWithoutHorseArmourLootOrPlayer() {
		assertEquals(0, ballsDropped(husk -> {}, true), "on foot");
		player.startRiding(new TamableAnimal(level));
		assertEquals(0, ballsDropped(husk -> {}, true), "not on a horse");
		player.startRiding(new AbstractHorse(level));
		// Emptying the legs slot leaves three of the four pieces.
		assertEquals(0, ballsDropped(husk -> husk.m_8061_(EquipmentSlot.LEGS, ItemStack.f_41583_), true), "armour missing");
		assertEquals(0, ballsDropped(husk -> {}, false), "not killed by a player");
		// The player still rides the horse from the case above, so only this rule differs.
		level.m_46469_().set(GameRules.f_46135_, false);
		assertEquals(0, ballsDropped(husk -> {}, true), "doMobLoot off");
	}

	@Test
	void floatingEntityIsHeldAtItsHeightUntilUnregistered() {
		Husk husk = add(new Husk(level), 0.5, 1, 0.5);
		husk.f_19789_ = 3;
		husk.m_20334_(0, -1, 0);
		FloatingEntityRegistry.register(husk.m_20148_(), 8);
		FloatingEntityRegistry.setPush(husk.m_20148_(), 0.2, -0.1);
		// One tick puts the husk at y 8 with x and z unchanged. Its motion becomes the push with
		// no vertical part, despite the -1 set before.
		tick(1);
		assertVec(new Vec3(0.5, 8, 0.5), husk.m_20182_());
		assertVec(new Vec3(0.2, 0, -0.1), husk.m_20184_());
		// The 3 set above is reset to 0 while held.
		assertEquals(0, husk.f_19789_);
		assertTrue(husk.m_20068_());

		FloatingEntityRegistry.updateTargetY(husk.m_20148_(), 9);
		tick(1);
		assertEquals(9, husk.m_20186_());

		// After unregistering, target and push updates are ignored: the husk stays where it is
		// put, isFloating is false and getPush gives {0, 0}.
		FloatingEntityRegistry.unregister(husk.m_20148_());
		FloatingEntityRegistry.updateTargetY(husk.m_20148_(), 12);
		FloatingEntityRegistry.setPush(husk.m_20148_(), 1, 1);
		husk.m_6034_(0.5, 1, 0.5);
		tick(1);
		assertEquals(1, husk.m_20186_());
		assertFalse(FloatingEntityRegistry.isFloating(husk.m_20148_()));
		assertArrayEquals(new double[] {0, 0}, FloatingEntityRegistry.getPush(husk.m_20148_()));
	}
}
