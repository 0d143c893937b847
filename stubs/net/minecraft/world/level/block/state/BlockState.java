// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A block as the mod sees it: its hardness (-1 for unbreakable), a full or empty collision shape, its sounds. */
public record BlockState(float hardness, boolean solid, SoundType sound) {
	public static final BlockState AIR = new BlockState(0.0F, false, SoundType.STONE);

	/**
	 * Only the AIR constant counts as air.
	 */
	public boolean m_60795_() { return this == AIR; }
	public float m_60800_(Level level, BlockPos pos) { return hardness; }
	public VoxelShape m_60812_(Level level, BlockPos pos) { return solid ? VoxelShape.BLOCK : VoxelShape.EMPTY; }
	public SoundType m_60827_() { return sound; }
}
