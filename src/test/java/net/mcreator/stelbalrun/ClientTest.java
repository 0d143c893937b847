/*
 * Checks the client side once the mod is loaded. The item and projectile must be registered under
 * the mod id, with a renderer provider. The renderer must draw the ball item in ground display,
 * scaled and spun. The item's hand transform must turn the held ball ever further while it is used
 * and reset to 0 when use stops. The renderer is taken from ModLoader.renderers, so the
 * registration path runs as well.
 */
package net.mcreator.stelbalrun;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.stelbalrun.client.renderer.StellBallRenderer;
import net.mcreator.stelbalrun.entity.StellBallProjectile;
import net.mcreator.stelbalrun.init.StelBalRunModEntities;
import net.mcreator.stelbalrun.init.StelBalRunModItems;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

class ClientTest extends GameTest {
	@Test
	void startRegistersTheItemTheEntityAndItsRenderer() {
		assertSame(StelBalRunModItems.STELL_BALL.get(), ForgeRegistries.ITEMS.get(new ResourceLocation("stel_bal_run", "stell_ball")));
		assertSame(StelBalRunModEntities.STELL_BALL_PROJECTILE.get(),
				ForgeRegistries.ENTITY_TYPES.get(new ResourceLocation("stel_bal_run", "stell_ball_projectile")));
		// Looks the provider up by entity type, so a missing registration fails here with a null
		// provider.
		EntityRendererProvider<?> provider = ModLoader.renderers.get(StelBalRunModEntities.STELL_BALL_PROJECTILE.get());
		assertInstanceOf(StellBallRenderer.class, provider.create(new EntityRendererProvider.Context(new ItemRenderer())));
	}

	@Test
	@SuppressWarnings("unchecked")
	void rendererDrawsTheSpinningItem() {
		ItemRenderer items = new ItemRenderer();
		EntityRenderer<StellBallProjectile> renderer = (EntityRenderer<StellBallProjectile>) ModLoader.renderers
				.get(StelBalRunModEntities.STELL_BALL_PROJECTILE.get()).create(new EntityRendererProvider.Context(items));
		StellBallProjectile ball = StelBalRunModEntities.STELL_BALL_PROJECTILE.get().create(level);
		// With spinAngle 30 and a partial tick of 0.5, the checks below expect the item scaled by
		// 1.5 and turned -60 degrees about Z.
		ball.spinAngle = 30;
		PoseStack pose = new PoseStack();
		// The buffer is null; ItemRenderer.m_269128_ only copies the stack, context, overlay and
		// current pose, so nothing reads it.
		renderer.m_7392_(ball, 0, 0.5F, pose, null, 15);

		assertSame(StelBalRunModItems.STELL_BALL.get(), items.stack.m_41720_());
		assertEquals(ItemDisplayContext.GROUND, items.context);
		assertEquals(OverlayTexture.f_118083_, items.overlay);
		assertTrue(new Matrix4f().scale(1.5F).rotateZ((float) Math.toRadians(-60)).equals(items.pose, 1e-5F));
		// Zero tolerance: the caller's pose must be exactly identity again, so the renderer must
		// pop whatever it pushed.
		assertTrue(new Matrix4f().equals(pose.last(), 0), "its own pose is popped");
		assertEquals(new ResourceLocation("minecraft", "textures/misc/white.png"), renderer.m_5478_(ball));
	}

	@Test
	void heldBallSpinsFasterAsItCharges() {
		// A one-slot array lets the lambda below hand the extensions out.
		IClientItemExtensions[] extensions = new IClientItemExtensions[1];
		StelBalRunModItems.STELL_BALL.get().initializeClient(e -> extensions[0] = e);
		LocalPlayer local = new LocalPlayer(new Level(true));
		ItemStack stack = ball();
		local.m_21008_(InteractionHand.MAIN_HAND, stack);

		// Before m_6672_ the turn is 0, and on the left arm the x offset is -0.56.
		assertEquals(0, angle(extensions[0], local, stack, HumanoidArm.LEFT, -0.56F), "not in use");
		local.m_6672_(InteractionHand.MAIN_HAND);
		float start = angle(extensions[0], local, stack, HumanoidArm.RIGHT, 0.56F);
		local.m_8119_();
		// early is the turn over the first tick of use and late the turn over the hundred ticks
		// after it; both must be negative, the later one larger.
		float early = angle(extensions[0], local, stack, HumanoidArm.RIGHT, 0.56F) - start;
		for (int i = 0; i < 100; i++) local.m_8119_();
		float late = angle(extensions[0], local, stack, HumanoidArm.RIGHT, 0.56F) - start - early;
		assertTrue(early < 0 && late < early, early + " then " + late);

		local.m_5810_();
		// After m_5810_ the turn is 0 again, and a new m_6672_ does not resume the old angle.
		assertEquals(0, angle(extensions[0], local, stack, HumanoidArm.RIGHT, 0.56F));
		local.m_6672_(InteractionHand.MAIN_HAND);
		assertEquals(0, angle(extensions[0], local, stack, HumanoidArm.RIGHT, 0.56F), "starts again from 0");
	}

	/** Applies the hand transform with no partial tick; checks the offset to the arm's side and gives the turn about Z in degrees. */
	static float angle(IClientItemExtensions extensions, LocalPlayer player, ItemStack stack, HumanoidArm arm, float x) {
		PoseStack pose = new PoseStack();
		assertTrue(extensions.applyForgeHandTransform(pose, player, arm, stack, 0, 0, 0));
		assertEquals(x, pose.last().m30(), 1e-6);
		// JOML's m00 and m01 hold the cosine and sine of a Z turn times any uniform scale, so
		// atan2 cancels the scale: for rotateZ(-60 degrees), m00 = 0.5 and m01 = -0.866, giving
		// -60.
		return (float) Math.toDegrees(Math.atan2(pose.last().m01(), pose.last().m00()));
	}
}
