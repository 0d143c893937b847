// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level {
	private static final Direction[][] FACES = {{Direction.WEST, Direction.EAST}, {Direction.DOWN, Direction.UP}, {Direction.NORTH, Direction.SOUTH}};

	public final boolean f_46443_;
	public final List<Entity> entities = new ArrayList<>();
	public final List<SoundEvent> sounds = new ArrayList<>();
	private final Map<BlockPos, BlockState> blocks = new HashMap<>();
	private final RandomSource random = new RandomSource();
	private final GameRules gameRules = new GameRules();

	public Level(boolean clientSide) { f_46443_ = clientSide; }

	public boolean m_5776_() { return f_46443_; }
	public RandomSource m_213780_() { return random; }
	public GameRules m_46469_() { return gameRules; }
	public DamageSources m_269111_() { return new DamageSources(); }
	public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, BlockState.AIR); }
	public void setBlock(BlockPos pos, BlockState state) { blocks.put(pos, state); }
	/**
	 * Ignores the drop flag; no drops, sound or particles.
	 */
	public boolean m_46961_(BlockPos pos, boolean dropBlock) { return blocks.remove(pos) != null; }

	public boolean m_7967_(Entity entity) {
		entities.add(entity);
		// Cancelling the join event is not checked; the entity stays added.
		MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
		return true;
	}

	/**
	 * Records the sound only; nothing is played.
	 */
	public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

	public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

	public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
		return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> e.m_20191_().intersects(box) && filter.test(e)).toList();
	}

	/** The first block with a collision shape that the segment enters (the one it starts in aside), or a miss. */
	public BlockHitResult m_45547_(ClipContext context) {
		Vec3 d = context.to.m_82546_(context.from);
		double[] start = {context.from.f_82479_, context.from.f_82480_, context.from.f_82481_}, dir = {d.f_82479_, d.f_82480_, d.f_82481_};
		int[] block = {(int) Math.floor(start[0]), (int) Math.floor(start[1]), (int) Math.floor(start[2])};
		while (true) {
			int axis = -1;
			double t = 1.0;
			for (int i = 0; i < 3; i++) {
				double border = dir[i] == 0 ? t + 1 : ((dir[i] > 0 ? block[i] + 1 : block[i]) - start[i]) / dir[i];
				if (border <= t) {
					t = border;
					axis = i;
				}
			}
			if (axis < 0) return new BlockHitResult(context.to, null, null);
			block[axis] += dir[axis] > 0 ? 1 : -1;
			BlockPos pos = new BlockPos(block[0], block[1], block[2]);
			if (!m_8055_(pos).m_60812_(this, pos).m_83281_())
				return new BlockHitResult(context.from.m_82549_(d.m_82490_(t)), FACES[axis][dir[axis] > 0 ? 0 : 1], pos);
		}
	}
}
