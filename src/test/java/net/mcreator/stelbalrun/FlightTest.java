/*
 * Follows a thrown ball in the server world. A captured mob is lifted five blocks, held and hurt
 * until the ball returns. The owner's tamed animal is healed instead. Chain mode hits up to ten
 * mobs once each. A downward throw from horseback speeds up and heals the horse. The ball turns
 * back by distance, time, speed or lost owner; it bounces off blocks, and breaks or stops at
 * blocks it is inside. A saved ball resumes its chain. The ball's state is read from the "phase"
 * string in its saved tag.
 */
package net.mcreator.stelbalrun;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.mcreator.stelbalrun.entity.StellBallProjectile;
import net.mcreator.stelbalrun.init.StelBalRunModEntities;
import net.mcreator.stelbalrun.item.StellBallItem;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class FlightTest extends GameTest {
	Husk husk(double x, double z, float health) {
		Husk husk = add(new Husk(level), x, 1, z);
		husk.health = husk.maxHealth = health;
		return husk;
	}

	List<Husk> row(int count) {
		// Husks one block apart along x from -5.5, all at z 6.5; twelve reach x 5.5.
		return java.util.stream.IntStream.range(0, count).mapToObj(i -> husk(-5.5 + i, 6.5, 100)).toList();
	}

	@Test
	void capturedMobIsLiftedHeldHurtAndLetGo() {
		Husk husk = husk(0.5, 4.5, 100);
		StellBallProjectile ball = throwByUse(40);
		tick(40);
		// From y 1, y 6 is five blocks up, within 0.35.
		assertEquals(6, husk.m_20186_(), 0.35, "lifted 5 blocks");
		husk.m_6034_(0.5, 1, 4.5);
		tick(1);
		assertEquals(6, husk.m_20186_(), 0.35, "and held there");
		tickUntilBackInHand(ball);
		assertEquals(6, husk.m_20186_(), 0.35);
		assertEquals(100 - 10 * 3, husk.health, "hurt 3 every 10 ticks for 100 ticks");
	}

	@Test
	void captureEndsWhenTheMobDiesOrHomingLastsTooLong() {
		Husk husk = husk(0.5, 4.5, 4);
		tickUntilBackInHand(launch(2, new Vec3(0, 0, 1)));
		assertFalse(husk.m_6084_());

		Husk far = husk(0.5, 30, 20);
		// Forces HOMING on a husk 30 blocks off with homingTicks already 120 by editing the saved
		// tag and reading it back through m_7378_; one tick later the ball is RETURNING.
		StellBallProjectile ball = launch(1, Vec3.f_82478_);
		CompoundTag tag = saved(ball);
		tag.m_128359_("phase", "HOMING");
		tag.m_128405_("homingTicks", 120);
		tag.m_128362_("targetUUID", far.m_20148_());
		ball.m_7378_(tag);
		tick(1);
		assertEquals("RETURNING", saved(ball).m_128461_("phase"));
	}

	@Test
	void ownTamedAnimalIsHealedNotLifted() {
		TamableAnimal pet = add(new TamableAnimal(level), 0.5, 1, 4.5);
		pet.tame = true;
		pet.owner = player.m_20148_();
		pet.health = 2;
		tickUntilBackInHand(launch(1, new Vec3(0, 0, 1)));
		assertEquals(1, pet.m_20186_());
		// Over 50 ticks, one heal per 4 ticks gives 12 whole heals, so 2 + 12 = 14.
		assertEquals(2 + 12, pet.health, "healed 1 every 4 ticks for 50 ticks");
	}

	@Test
	void chainHitsEachMobOnceUpToTen() {
		List<Husk> husks = row(12);
		AbstractHorse mount = add(new AbstractHorse(level), 3.5, 1, 0.5);
		// Neither the ridden horse nor the creative player standing in the path may lose health.
		player.startRiding(mount);
		ServerPlayer creative = add(new ServerPlayer(level), 0.5, 1, 3.5);
		creative.creative = true;
		StellBallProjectile ball = launch(2, new Vec3(0, 0, 1));
		ball.setChainMode(true);
		tickUntilBackInHand(ball);
		// Ten of the twelve husks take 3 twice, leaving 94, and two are untouched.
		assertEquals(10, husks.stream().filter(h -> h.health == 100 - 3 * 2).count());
		assertEquals(2, husks.stream().filter(h -> h.health == 100).count());
		assertEquals(20, mount.health);
		assertEquals(20, creative.health);

		husks.forEach(Husk::m_146870_);
		Mob tall = add(new Mob(new EntityType<>(null, 0.6F, 2.9F), level) {}, 0.5, 1, 6.5);
		StellBallProjectile again = launch(2, new Vec3(0, 0, 1));
		again.setChainMode(true);
		tickUntilBackInHand(again);
		assertEquals(20 - 3 * 2, tall.health, "a mob taller than two blocks is hit too");
	}

	@Test
	void throwDownWhileRidingBoostsTheHorse() {
		AbstractHorse horse = add(new AbstractHorse(level), 0.5, 0, 0.5);
		horse.health = 10;
		player.startRiding(horse);
		player.xRot = 60;
		StellBallProjectile ball = throwByUse(20);
		tick(20);
		// After 20 ticks the horse's f_22279_ base value is 0.7 × 3 = 2.1, and it is 0.7 again
		// once the ball is back.
		assertEquals(0.7 * 3, horse.m_21051_(Attributes.f_22279_).m_22115_(), 1e-9);
		tickUntilBackInHand(ball);
		assertEquals(0.7, horse.m_21051_(Attributes.f_22279_).m_22115_(), 1e-9);
		assertEquals(15, horse.health, "healed 1 every 20 ticks for 100 ticks");
	}

	@Test
	void farBallTurnsBackToTheInventoryWhenTheHandIsFull() {
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_42468_));
		StellBallProjectile ball = launch(1, new Vec3(0, 0, 1));
		// At 1 block a tick the ball is still FLYING after 32 ticks and RETURNING after 33.
		tick(32);
		assertEquals("FLYING", saved(ball).m_128461_("phase"));
		tick(1);
		assertEquals("RETURNING", saved(ball).m_128461_("phase"), "turned back past 32 blocks");
		tick(100);
		assertFalse(ball.m_6084_());
		// The hand keeps the other item, so the ball goes to inventory slot 0.
		assertSame(Items.f_42468_, player.m_21205_().m_41720_());
		assertInstanceOf(StellBallItem.class, player.m_150109_().items[0].m_41720_());

		java.util.Arrays.fill(player.m_150109_().items, new ItemStack(Items.f_42468_));
		StellBallProjectile full = launch(1, new Vec3(0, 0, 1));
		tick(140);
		assertFalse(full.m_6084_());
		assertTrue(level.entities.stream().anyMatch(e -> e instanceof ItemEntity item && item.stack.m_41720_() instanceof StellBallItem), "dropped when the inventory is full");
	}

	@Test
	void slowBallTurnsBackAfter2400TicksAndFastOrOwnerlessOnesAtOnce() {
		StellBallProjectile slow = launch(1, Vec3.f_82478_);
		slow.m_6034_(0.5, 3, 10.5);
		tick(2399);
		assertEquals("FLYING", saved(slow).m_128461_("phase"));
		tick(1);
		assertEquals("RETURNING", saved(slow).m_128461_("phase"));

		StellBallProjectile fast = launch(1, new Vec3(0, 0, 5.1));
		tick(1);
		// At a speed of 5.1 the ball stops and turns back within one tick.
		assertEquals(Vec3.f_82478_, fast.m_20184_());
		assertEquals("RETURNING", saved(fast).m_128461_("phase"));

		StellBallProjectile ownerless = add(StelBalRunModEntities.STELL_BALL_PROJECTILE.get().create(level), 0.5, 3, 10.5);
		// The owner is cleared through m_5602_ and the tag is copied into a new ball, which is
		// gone after one tick.
		fast.m_5602_(null);
		ownerless.m_7378_(saved(fast));
		tick(1);
		assertFalse(ownerless.m_6084_());
	}

	@Test
	void ballBouncesOffBlocks() {
		// A solid block of hardness 1.5 sits at y 0; the ball starts at y 2.5, moving down 1 a
		// tick.
		level.setBlock(new BlockPos(0, 0, 5), new BlockState(1.5F, true, SoundType.STONE));
		StellBallProjectile ball = launch(1, new Vec3(0, -1, 0));
		ball.m_6034_(0.5, 2.5, 5.5);
		tick(2);
		// Two ticks later its motion is reversed to (0, 1, 0), with the block's break sound and
		// block particles.
		assertVec(new Vec3(0, 1, 0), ball.m_20184_());
		assertTrue(level.sounds.contains(SoundType.STONE.breakSound()));
		assertTrue(level.particles.containsKey(ParticleTypes.f_123794_));
	}

	@Test
	void ballInsideABlockBreaksItByHardnessOrTurnsBack() {
		BlockPos stone = new BlockPos(0, 2, 5), bedrock = new BlockPos(0, 2, -5);
		level.setBlock(stone, new BlockState(2.0F, true, SoundType.STONE));
		level.setBlock(bedrock, new BlockState(-1.0F, true, SoundType.STONE));
		StellBallProjectile ball = launch(1, Vec3.f_82478_);
		ball.m_6034_(0.5, 2.5, 5.5);
		tick(7);
		assertFalse(level.m_8055_(stone).m_60795_());
		tick(1);
		// Progress of 1 / (2 × 4) = 0.125 a tick reaches 1 on the eighth tick.
		assertTrue(level.m_8055_(stone).m_60795_(), "broken after 8 ticks at 1/(2 x 4) a tick");
		assertEquals("RETURNING", saved(ball).m_128461_("phase"));
		assertTrue(ball.m_20184_().f_82481_ < 0, "flies back");
		ball.m_146870_();

		StellBallProjectile stuck = launch(1, new Vec3(0, 0, 1));
		stuck.m_6034_(0.5, 2.5, -4.5);
		tick(1);
		// Hardness -1 is not broken, and the ball inside it turns back on the first tick.
		assertFalse(level.m_8055_(bedrock).m_60795_());
		assertEquals("RETURNING", saved(stuck).m_128461_("phase"));
		tickUntilBackInHand(stuck);
	}

	@Test
	void savedBallCarriesOnWhereItWas() {
		List<Husk> husks = row(12);
		StellBallProjectile ball = launch(2, new Vec3(0, 0, 1));
		ball.setChainMode(true);
		player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
		// Ticks until five husks are hurt, at most 100 ticks, so the save falls mid-chain.
		for (int i = 0; i < 100 && husks.stream().filter(h -> h.health < 100).count() < 5; i++) tick(1);
		CompoundTag tag = saved(ball);
		ball.m_146870_();
		StellBallProjectile loaded = add(StelBalRunModEntities.STELL_BALL_PROJECTILE.get().create(level), ball.m_20185_(), ball.m_20186_(), ball.m_20189_());
		loaded.m_7378_(tag);
		assertEquals("CHAINING", saved(loaded).m_128461_("phase"));
		assertTrue(husks.stream().anyMatch(h -> h.m_20148_().equals(saved(loaded).m_128342_("targetUUID"))), "same target");
		tickUntilBackInHand(loaded);
		assertEquals(10, husks.stream().filter(h -> h.health == 100 - 3 * 2).count(), "each hit once, ten in all");
	}
}
