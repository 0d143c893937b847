/*
 * Keeps static, concurrent maps keyed by entity UUID that hold a target height and an (x, z) push
 * pair for each floating entity. register adds to both maps and unregister removes from both.
 * updateTargetY and setPush change only UUIDs already in the height map.
 */
package net.mcreator.stelbalrun.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class FloatingEntityRegistry {
    private static final Map<UUID, Double> floating = new ConcurrentHashMap<>();
    private static final Map<UUID, double[]> pushVec = new ConcurrentHashMap<>();

    public static void register(UUID uuid, double targetY) {
        floating.put(uuid, targetY);
        // putIfAbsent keeps an existing push when a UUID is registered again.
        pushVec.putIfAbsent(uuid, new double[]{0,0});
    }

    public static void unregister(UUID uuid) {
        floating.remove(uuid);
        pushVec.remove(uuid);
    }

    public static boolean isFloating(UUID uuid) {
        return floating.containsKey(uuid);
    }

    public static double getTargetY(UUID uuid) {
        // An unregistered UUID yields 0.0, so use isFloating to tell it apart from a real target
        // of zero.
        return floating.getOrDefault(uuid, 0.0);
    }

    public static void updateTargetY(UUID uuid, double newY) {
        if (floating.containsKey(uuid)) floating.put(uuid, newY);
    }

    public static void setPush(UUID uuid, double vx, double vz) {
        if (floating.containsKey(uuid)) pushVec.put(uuid, new double[]{vx, vz});
    }

    public static double[] getPush(UUID uuid) {
        return pushVec.getOrDefault(uuid, new double[]{0,0});
    }

    public static Map<UUID, Double> getAllFloating() {
        // Returns the live backing map, so changes made through it alter the registry.
        return floating;
    }
}
