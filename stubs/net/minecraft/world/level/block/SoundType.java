// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public record SoundType(float volume, float pitch, SoundEvent breakSound) {
	public static final SoundType STONE = new SoundType(1.0F, 1.0F, new SoundEvent("block.stone.break"));

	public float m_56773_() { return volume; }
	public float m_56774_() { return pitch; }
	public SoundEvent m_56775_() { return breakSound; }
}
