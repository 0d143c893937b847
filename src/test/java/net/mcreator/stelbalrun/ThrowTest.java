/*
 * Checks the ways a ball is thrown: holding use then letting go, the client's mouse-button
 * handling that sends ThrowBallPacket, and such packets reaching the server with any charge. Each
 * test shows the resulting charge, speed as a multiple of the look vector, chain mode and emptied
 * hand.
 */
package net.mcreator.stelbalrun;

import static org.junit.jupiter.api.Assertions.*;

import net.mcreator.stelbalrun.entity.StellBallProjectile;
import net.mcreator.stelbalrun.init.StelBalRunModItems;
import net.mcreator.stelbalrun.network.ModNetwork;
import net.mcreator.stelbalrun.network.ThrowBallPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

class ThrowTest extends GameTest {
	final Item item = StelBalRunModItems.STELL_BALL.get();

	ThrowTest() {
		// Yaw -90 faces +x and pitch -20 tilts the look upward, so every throw here shares one
		// look vector.
		player.yRot = -90;
		player.xRot = -20;
	}

	@Test
	void chargedUseThrowsAlongTheLook() {
		StellBallProjectile ball = throwByUse(40);
		// Forty ticks give a ball spawned at eye height less 0.1, moving at 1.8 times the look,
		// with charge 3 and the hand emptied.
		assertVec(new Vec3(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_()), ball.m_20182_());
		assertVec(player.m_20154_().m_82490_(1.8), ball.m_20184_());
		assertEquals(3, ball.getChargeLevel());
		assertTrue(player.m_21205_().m_41619_());
	}

	@Test
	void shortUseThrowsNothingAndOnlyTheMainHandStarts() {
		assertNull(throwByUse(1));
		assertFalse(player.m_21205_().m_41619_());

		player.m_21008_(InteractionHand.OFF_HAND, ball());
		for (int click = 0; click < 20; click++) {
			// Each click from the main hand gives CONSUME and puts the main-hand stack in use; the
			// off hand gives PASS.
			assertEquals(InteractionResult.CONSUME, item.m_7203_(level, player, InteractionHand.MAIN_HAND).result(), "the main hand starts every click");
			assertSame(player.m_21205_(), player.m_21211_());
			assertEquals(InteractionResult.PASS, item.m_7203_(level, player, InteractionHand.OFF_HAND).result());
			player.m_5810_();
		}
	}

	@Test
	void heldMouseButtonThrowsThroughThePacket() {
		Minecraft mc = Minecraft.m_91087_();
		mc.f_91074_ = new LocalPlayer(new Level(true));
		mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, ball());
		mc.f_91074_.crouching = true;
		// Links the client to the server player, which is already using its main hand.
		mc.serverPlayer = player;
		player.m_6672_(InteractionHand.MAIN_HAND);

		mc.onPress(1, 1);
		// Held for 70 client ticks with the client player crouching, the throw has charge 2, speed
		// 3.6 times the look and chain mode on.
		for (int i = 0; i < 70; i++) mc.tick();
		mc.onPress(1, 0);

		StellBallProjectile ball = thrown();
		assertEquals(2, ball.getChargeLevel());
		assertVec(player.m_20154_().m_82490_(3.6), ball.m_20184_());
		assertTrue(saved(ball).m_128471_("chainMode"));
		assertTrue(level.sounds.contains(SoundEvents.f_11857_));
		assertTrue(player.m_21205_().m_41619_());
		assertFalse(player.m_6117_());

		player.m_21008_(InteractionHand.MAIN_HAND, ball());
		// With f_91080_ set, a press and release must spawn no second ball.
		mc.f_91080_ = new Object();
		mc.onPress(1, 1);
		mc.onPress(1, 0);
		mc.f_91080_ = null;
		assertEquals(1, level.entities.stream().filter(StellBallProjectile.class::isInstance).count(), "no throw with a screen open");
	}

	@Test
	void serverClampsTheChargeAndNeedsTheBallInHand() {
		Minecraft.m_91087_().serverPlayer = player;
		// Charge 9 comes out as 5, without chain mode.
		ModNetwork.CHANNEL.sendToServer(new ThrowBallPacket(9, false));
		assertEquals(5, thrown().getChargeLevel());
		assertFalse(saved(thrown()).m_128471_("chainMode"));

		thrown().m_146870_();
		level.sounds.clear();
		// With the hand empty, charge 0 yields no ball and no sound.
		ModNetwork.CHANNEL.sendToServer(new ThrowBallPacket(0, false));
		assertNull(thrown(), "the hand was emptied by the first throw");
		assertTrue(level.sounds.isEmpty());

		player.m_21008_(InteractionHand.MAIN_HAND, ball());
		ModNetwork.CHANNEL.sendToServer(new ThrowBallPacket(0, true));
		// Charge 0 is raised to 1 and thrown at 1.8 times the look.
		assertEquals(1, thrown().getChargeLevel());
		assertVec(player.m_20154_().m_82490_(1.8), thrown().m_20184_());
	}
}
