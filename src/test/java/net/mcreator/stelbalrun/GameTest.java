/*
 * Shared world for the tests: each instance gets a fresh server, a server level and a player at
 * (0.5, 1, 0.5) holding one Stell Ball in the main hand. Helpers place entities, run server ticks,
 * throw by use or launch a ball directly, wait for its return and read its saved tag.
 */
package net.mcreator.stelbalrun;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import net.mcreator.stelbalrun.entity.StellBallProjectile;
import net.mcreator.stelbalrun.init.StelBalRunModItems;
import net.mcreator.stelbalrun.item.StellBallItem;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.BeforeAll;

/** A small world on the server of a client that has loaded the mod: a player holding a Stell Ball. */
abstract class GameTest {
	final MinecraftServer server = new MinecraftServer();
	final ServerLevel level = new ServerLevel(server);
	/**
	 * Declared after level, which add() uses, so the field order matters.
	 */
	final ServerPlayer player = add(new ServerPlayer(level), 0.5, 1, 0.5);

	@BeforeAll
	static void load() throws Exception {
		// Runs once per test class, loading the mod as the client side.
		ModLoader.load(Dist.CLIENT);
	}

	GameTest() {
		player.m_21008_(InteractionHand.MAIN_HAND, ball());
	}

	static ItemStack ball() {
		return new ItemStack(StelBalRunModItems.STELL_BALL.get());
	}

	<T extends Entity> T add(T entity, double x, double y, double z) {
		entity.m_6034_(x, y, z);
		level.m_7967_(entity);
		return entity;
	}

	void tick(int ticks) {
		for (int i = 0; i < ticks; i++) server.tick();
	}

	StellBallProjectile thrown() {
		// The first ball in the level, or null when none was thrown.
		return level.entities.stream().filter(StellBallProjectile.class::isInstance).map(StellBallProjectile.class::cast).findFirst().orElse(null);
	}

	/** Uses the held ball for the given ticks and lets go, as the game does. */
	StellBallProjectile throwByUse(int ticks) {
		player.m_21205_().m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
		tick(ticks);
		player.releaseUsingItem();
		return thrown();
	}

	StellBallProjectile launch(int charge, Vec3 motion) {
		// The player owns the ball; it takes the given motion, and no position is set here.
		StellBallProjectile ball = new StellBallProjectile(level, player);
		ball.setChargeLevel(charge);
		ball.m_20256_(motion);
		level.m_7967_(ball);
		return ball;
	}

	/** Ticks until the ball is gone and checks that it came back to the player's main hand. */
	void tickUntilBackInHand(StellBallProjectile ball) {
		// Capped at 400 ticks so a ball that never comes back fails the check instead of looping
		// forever.
		for (int i = 0; i < 400 && ball.m_6084_(); i++) server.tick();
		assertFalse(ball.m_6084_());
		assertInstanceOf(StellBallItem.class, player.m_21205_().m_41720_());
	}

	static void assertVec(Vec3 expected, Vec3 actual) {
		// Passes when the two are within 1e-5 of each other.
		assertEquals(0, expected.m_82554_(actual), 1e-5, () -> expected + " but was " + actual);
	}

	static CompoundTag saved(StellBallProjectile ball) {
		CompoundTag tag = new CompoundTag();
		ball.m_7380_(tag);
		return tag;
	}
}
