/*
 * Measures on the client how long the right mouse button is held while the main-hand item is a
 * StellBallItem, then sends a ThrowBallPacket on release. Both handlers share the two static
 * fields: a press sets wasHolding and zeroes holdTicks, each end-phase tick adds one while
 * wasHolding is set, and the release turns the count into a charge level and clears both.
 */
package net.mcreator.stelbalrun.client;

import net.mcreator.stelbalrun.item.StellBallItem;
import net.mcreator.stelbalrun.network.ModNetwork;
import net.mcreator.stelbalrun.network.ThrowBallPacket;
import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "stel_bal_run", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StellBallClientEvents {

	private static boolean wasHolding = false;
	private static int holdTicks = 0;

	@SubscribeEvent
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		// Counting only the END phase adds one per tick instead of two.
		if (event.phase != TickEvent.Phase.END) return;
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ != null && !mc.m_91104_()) {
			// 우클릭 유지 중 충전 틱 증가
			if (wasHolding) {
				holdTicks++;
			}
		}
	}

	@SubscribeEvent
	public static void onMouseInput(InputEvent.MouseButton.Pre event) {
		Minecraft mc = Minecraft.m_91087_();
		if (mc.f_91074_ == null || mc.f_91080_ != null) return;

		Player player = mc.f_91074_;
		ItemStack held = player.m_21205_();

		// Any mouse event without the ball in hand drops a charge in progress.
		if (!(held.m_41720_() instanceof StellBallItem)) {
			wasHolding = false;
			holdTicks = 0;
			return;
		}

		if (event.getButton() != 1) return;

		if (event.getAction() == 1) {
			// 우클릭 누름
			wasHolding = true;
			holdTicks = 0;
		} else if (event.getAction() == 0 && wasHolding) {
			// 우클릭 해제 → 충전 시간으로 레벨 결정
			wasHolding = false;
			// lv1=0틱, lv2=60, lv3=120, lv4=180, lv5(캡)=>240+
			int chargeLevel = Math.min(holdTicks / 60 + 1, 5);
			boolean chainMode = player.m_6047_();
			ModNetwork.CHANNEL.sendToServer(new ThrowBallPacket(chargeLevel, chainMode));
			holdTicks = 0;
		}
	}
}
