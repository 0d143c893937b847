// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
	public static final Key<BooleanValue> f_46135_ = new Key<>("doMobLoot", true);

	private final Map<Key<BooleanValue>, Boolean> values = new HashMap<>();

	public boolean m_46207_(Key<BooleanValue> key) { return values.getOrDefault(key, key.defaultValue()); }
	public void set(Key<BooleanValue> key, boolean value) { values.put(key, value); }

	public record Key<T>(String name, boolean defaultValue) {}

	public static class BooleanValue {}
}
