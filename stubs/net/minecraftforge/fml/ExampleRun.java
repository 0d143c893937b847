// Stand-in for Minecraft 1.20.1.
package net.minecraftforge.fml;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.registries.ForgeRegistries;

/** The game's part in one short run: a player charges a Stell Ball, throws it at a husk and gets it back. */
public class ExampleRun {
	public static void main(String[] args) throws Exception {
		ModLoader.load(Dist.CLIENT);
		MinecraftServer server = new MinecraftServer();
		ServerLevel level = new ServerLevel(server);
		for (int x = -8; x <= 8; x++) {
			for (int z = -8; z <= 8; z++) level.setBlock(new BlockPos(x, 0, z), new BlockState(1.5F, true, SoundType.STONE));
		}
		ServerPlayer player = new ServerPlayer(level);
		player.m_6034_(0.5, 1, 0.5);
		Item stellBall = ForgeRegistries.ITEMS.get(new ResourceLocation("stel_bal_run", "stell_ball"));
		player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(stellBall));
		level.m_7967_(player);
		Husk husk = new Husk(level);
		husk.m_6034_(0.5, 1, 4.5);
		level.m_7967_(husk);

		stellBall.m_7203_(level, player, InteractionHand.MAIN_HAND);
		for (int tick = 0; tick < 40; tick++) server.tick();
		List<Entity> before = List.copyOf(level.entities);
		player.releaseUsingItem();
		Entity ball = level.entities.stream().filter(e -> !before.contains(e)).findFirst().orElseThrow();
		System.out.printf("thrown after 40 ticks from %s, husk at height %.2f with health %.1f%n", ball.m_20182_(), husk.m_20186_(), husk.health);
		for (int tick = 1; tick <= 400 && ball.m_6084_(); tick++) {
			server.tick();
			if (tick % 10 == 0) System.out.printf("tick %3d: ball at %s, husk at height %.2f with health %.1f%n", tick, ball.m_20182_(), husk.m_20186_(), husk.health);
		}
		System.out.println(ball.m_6084_() ? "the ball is still out at " + ball.m_20182_()
				: player.m_21205_().m_41720_() == stellBall ? "the ball is back in the player's hand" : "the ball is gone");
	}
}
