// Stand-in for Minecraft 1.20.1.
package net.minecraft.core.particles;

public class ParticleTypes {
	public static final ParticleType f_123750_ = new ParticleType("heart");
	public static final ParticleType f_123794_ = new ParticleType("block");
	public static final ParticleType f_123797_ = new ParticleType("crit");
}
