// Stand-in for Minecraft 1.20.1.
package net.minecraft.util;

import java.util.Random;

/**
 * A class over java.util.Random, not an interface.
 */
public class RandomSource extends Random {
	public boolean m_188499_() { return nextBoolean(); }
	public double m_188500_() { return nextDouble(); }
	public float m_188501_() { return nextFloat(); }
	public int m_188503_(int bound) { return nextInt(bound); }
}
