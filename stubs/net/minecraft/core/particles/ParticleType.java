// Stand-in for Minecraft 1.20.1.
package net.minecraft.core.particles;

public record ParticleType(String name) implements ParticleOptions {
	public ParticleType type() { return this; }
}
