// Stand-in for Minecraft 1.20.1.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import org.joml.Matrix4f;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Keeps what it was last asked to draw, and the pose it was drawn with. */
public class ItemRenderer {
	public ItemStack stack;
	public ItemDisplayContext context;
	public int overlay;
	public Matrix4f pose;

	public void m_269128_(ItemStack stack, ItemDisplayContext context, int packedLight, int packedOverlay, PoseStack poseStack,
			MultiBufferSource buffer, Level level, int seed) {
		this.stack = stack;
		this.context = context;
		this.overlay = packedOverlay;
		this.pose = new Matrix4f(poseStack.last());
	}
}
