/*
 * Draws the projectile as the ball item, scaled by 1.5 and turned by its spinAngle, inside a
 * push/pop pair on the pose stack, then hands off to the base renderer. The texture method returns
 * one fixed location for every entity, while the item renderer draws the visible ball.
 */
package net.mcreator.stelbalrun.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.mcreator.stelbalrun.entity.StellBallProjectile;
import net.mcreator.stelbalrun.init.StelBalRunModItems;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class StellBallRenderer extends EntityRenderer<StellBallProjectile> {

	private final ItemRenderer itemRenderer;

	public StellBallRenderer(EntityRendererProvider.Context context) {
		super(context);
		this.itemRenderer = context.m_174025_();
	}

	@Override
	public void m_7392_(StellBallProjectile entity, float entityYaw, float partialTick, PoseStack poseStack,
			MultiBufferSource buffer, int packedLight) {
		// Every transform between this push and the pop below applies only to the item, so the
		// base call after the pop sees the untouched stack.
		poseStack.m_85836_();
		poseStack.m_85841_(1.5F, 1.5F, 1.5F);
		// 회전 — 60도/틱 × partialTick 보간
		float angle = entity.spinAngle + (60.0F * partialTick);
		// Java's % keeps the sign of the negated angle, so an angle of 420 becomes -60 degrees,
		// the same pose as 300.
		poseStack.m_252781_(Axis.f_252403_.m_252977_(-angle % 360.0F));
		itemRenderer.m_269128_(new ItemStack(StelBalRunModItems.STELL_BALL.get()), ItemDisplayContext.GROUND,
				packedLight, OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), entity.m_19879_());
		poseStack.m_85849_();
		super.m_7392_(entity, entityYaw, partialTick, poseStack, buffer, packedLight);
	}

	@Override
	public ResourceLocation m_5478_(StellBallProjectile entity) {
		return new ResourceLocation("minecraft", "textures/misc/white.png");
	}
}
