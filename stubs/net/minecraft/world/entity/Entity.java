// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
	private static int nextId;

	private final int id = ++nextId;
	private final UUID uuid = UUID.randomUUID();
	private final CompoundTag persistentData = new CompoundTag();
	private final EntityType<?> type;
	private final Level level;
	private Vec3 position = Vec3.f_82478_, motion = Vec3.f_82478_;
	private Entity vehicle;
	private boolean noGravity;
	public float yRot, xRot, f_19789_;
	public boolean f_19794_, crouching;
	public int f_19797_, f_19802_;
	protected final RandomSource f_19796_ = new RandomSource();

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	/**
	 * Only counts ticks; no movement, gravity or collision is applied.
	 */
	public void m_8119_() { f_19797_++; }
	public Level m_9236_() { return level; }
	public int m_19879_() { return id; }
	public UUID m_20148_() { return uuid; }
	/** Forge's own data on an entity, saved and carried to another dimension with it. */
	public CompoundTag getPersistentData() { return persistentData; }
	public Vec3 m_20182_() { return position; }
	public double m_20185_() { return position.f_82479_; }
	public double m_20186_() { return position.f_82480_; }
	public double m_20189_() { return position.f_82481_; }
	public float m_20206_() { return type.height; }
	public double m_20188_() { return m_20186_() + m_20206_() * 0.85; }
	public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
	public Vec3 m_20184_() { return motion; }
	public void m_20256_(Vec3 motion) { this.motion = motion; }
	public void m_20334_(double x, double y, double z) { motion = new Vec3(x, y, z); }
	public float m_146908_() { return yRot; }
	public float m_146909_() { return xRot; }
	public float m_20270_(Entity other) { return (float) position.m_82554_(other.position); }
	public boolean m_20068_() { return noGravity; }
	public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
	/**
	 * Sets the vehicle with no checks and no passenger list, unlike the game.
	 */
	public void startRiding(Entity vehicle) { this.vehicle = vehicle; }
	public Entity m_20202_() { return vehicle; }
	public boolean m_20159_() { return vehicle != null; }
	public boolean m_6047_() { return crouching; }
	/**
	 * Alive means still in the level's list; discarding just removes it from that list.
	 */
	public boolean m_6084_() { return level.entities.contains(this); }
	public void m_146870_() { level.entities.remove(this); }

	public AABB m_20191_() {
		double w = type.width / 2;
		return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + type.height, m_20189_() + w);
	}

	public Vec3 m_20154_() {
		double pitch = Math.toRadians(xRot), yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}
}
