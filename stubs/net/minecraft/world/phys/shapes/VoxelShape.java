// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.phys.shapes;

public class VoxelShape {
	/**
	 * Only two shapes exist.
	 */
	public static final VoxelShape BLOCK = new VoxelShape(), EMPTY = new VoxelShape();

	public boolean m_83281_() { return this == EMPTY; }
}
