/*
 * At the end of each server tick, holds every entity listed in FloatingEntityRegistry at its
 * stored Y, with zero vertical velocity and the stored horizontal push. Each UUID is looked up in
 * every level, so the entity is moved in whichever level returns it.
 */
package net.mcreator.stelbalrun.handler;

import java.util.Map;
import java.util.UUID;

import net.mcreator.stelbalrun.util.FloatingEntityRegistry;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stel_bal_run")
public class FloatingEntityHandler {

	@SubscribeEvent
	public static void onServerTickEnd(TickEvent.ServerTickEvent event) {
		if (event.phase != TickEvent.Phase.END) return;

		// 성능: 부동 엔티티가 없으면 스킵
		final Map<UUID, Double> floating = FloatingEntityRegistry.getAllFloating();
		// An empty registry skips the loop over every level.
		if (floating.isEmpty()) return;

		event.getServer().m_129785_().forEach(level ->
			floating.forEach((uuid, targetY) -> {
				Entity entity = level.m_8791_(uuid);
				if (entity == null || !entity.m_6084_()) return;

				entity.m_6034_(entity.m_20185_(), targetY, entity.m_20189_());
				// 수평 넉백 유지, 수직은 0
				final double[] push = FloatingEntityRegistry.getPush(uuid);
				// push[0] and push[1] become the horizontal velocity components and the vertical
				// one is forced to 0.
				entity.m_20334_(push[0], 0.0, push[1]);
				entity.f_19789_ = 0.0F;
				entity.m_20242_(true);
			})
		);
	}
}
