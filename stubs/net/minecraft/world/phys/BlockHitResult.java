// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
	private final Direction direction;
	private final BlockPos pos;

	/** A hit on the block at pos through its face direction; a miss when pos is null. */
	public BlockHitResult(Vec3 location, Direction direction, BlockPos pos) {
		super(location);
		this.direction = direction;
		this.pos = pos;
	}

	public Type m_6662_() { return pos == null ? Type.MISS : Type.BLOCK; }
	public BlockPos m_82425_() { return pos; }
	public Direction m_82434_() { return direction; }
}
