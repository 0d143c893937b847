/*
 * On the client only, listens on the mod event bus for renderer registration and pairs the Stell
 * Ball projectile type with StellBallRenderer, whose constructor serves as the provider taking the
 * renderer context.
 */
package net.mcreator.stelbalrun.init;

import net.mcreator.stelbalrun.client.renderer.StellBallRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stel_bal_run", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class StelBalRunModEntityRenderers {
	@SubscribeEvent
	public static void registerEntityRenderers(EntityRenderersEvent.RegisterRenderers event) {
		event.registerEntityRenderer(StelBalRunModEntities.STELL_BALL_PROJECTILE.get(), StellBallRenderer::new);
	}
}
