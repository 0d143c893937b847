// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.item;

public class ItemStack {
	public static final ItemStack f_41583_ = new ItemStack(null);

	private final Item item;
	private int count = 1;

	public ItemStack(Item item) { this.item = item; }

	public boolean m_41619_() { return item == null || count <= 0; }
	/**
	 * Empty gives null here; the game gives air.
	 */
	public Item m_41720_() { return m_41619_() ? null : item; }
	public void m_41774_(int amount) { count -= amount; }
}
