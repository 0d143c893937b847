// Stand-in for Minecraft 1.20.1.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
	private static final Minecraft INSTANCE = new Minecraft();

	public LocalPlayer f_91074_;
	public Object f_91080_;
	public boolean paused;
	/** The player on the integrated server that this client is connected as. */
	public ServerPlayer serverPlayer;

	public static Minecraft m_91087_() { return INSTANCE; }

	public boolean m_91104_() { return paused; }

	/**
	 * This only posts the two tick events, while Minecraft's tick runs the whole client.
	 */
	public void tick() {
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
		MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
	}

	/** A mouse button pressed (action 1) or let go (action 0). */
	public void onPress(int button, int action) { MinecraftForge.EVENT_BUS.post(new InputEvent.MouseButton.Pre(button, action)); }
}
