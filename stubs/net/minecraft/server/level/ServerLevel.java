// Stand-in for Minecraft 1.20.1.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	/** Particles sent, counted by type: there is no client to draw them. */
	public final Map<ParticleType, Integer> particles = new HashMap<>();

	public ServerLevel(MinecraftServer server) {
		super(false);
		server.levels.add(this);
	}

	public Entity m_8791_(UUID uuid) {
		return entities.stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
	}

	/** The game sends the crack stage to the clients; there are none here. */
	public void m_6801_(int breakerId, BlockPos pos, int progress) {}

	/**
	 * Returns count; the game returns how many players were sent it.
	 */
	public <T extends ParticleOptions> int m_8767_(T options, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
		particles.merge(options.type(), count, Integer::sum);
		return count;
	}
}
