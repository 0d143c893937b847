// Stand-in for Minecraft 1.20.1.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
	private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
	private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
	private ItemStack useItem = ItemStack.f_41583_;
	private int useItemRemaining;
	public float health = 20.0F, maxHealth = 20.0F;

	protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

	@Override
	public void m_8119_() {
		super.m_8119_();
		if (f_19802_ > 0) f_19802_--;
		// The count just drops, past zero too; the item is never finished as the game does.
		if (m_6117_()) useItemRemaining--;
	}

	@Override
	public boolean m_6084_() { return super.m_6084_() && health > 0; }

	/**
	 * No armor, effects or event; any hit during the 20 invulnerable ticks is refused, even a
	 * stronger one.
	 */
	public boolean m_6469_(DamageSource source, float amount) {
		if (f_19802_ > 0 || !m_6084_()) return false;
		f_19802_ = 20;
		health -= amount;
		if (health <= 0) {
			// Drops start empty and are posted before removal; the game fills them first.
			LivingDropsEvent event = new LivingDropsEvent(this, source, new ArrayList<>());
			MinecraftForge.EVENT_BUS.post(event);
			m_146870_();
			event.getDrops().forEach(m_9236_()::m_7967_);
		}
		return true;
	}

	public void m_5634_(float amount) {
		if (m_6084_()) health = Math.min(maxHealth, health + amount);
	}

	public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
	public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
	public ItemStack m_21120_(InteractionHand hand) { return m_6844_(slotOf(hand)); }
	public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(slotOf(hand), stack); }
	public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
	public ItemStack m_21206_() { return m_21120_(InteractionHand.OFF_HAND); }

	private static EquipmentSlot slotOf(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
	}

	public void m_6672_(InteractionHand hand) {
		useItem = m_21120_(hand);
		useItemRemaining = useItem.m_41619_() ? 0 : useItem.m_41720_().m_8105_(useItem);
	}

	public ItemStack m_21211_() { return useItem; }
	public int m_21212_() { return useItemRemaining; }
	public boolean m_6117_() { return !useItem.m_41619_(); }

	/** What the game does when the use key is let go. */
	public void releaseUsingItem() {
		if (m_6117_()) useItem.m_41720_().m_5551_(useItem, m_9236_(), this, useItemRemaining);
		m_5810_();
	}

	public void m_5810_() {
		useItem = ItemStack.f_41583_;
		useItemRemaining = 0;
	}

	public AttributeInstance m_21051_(Attribute attribute) {
		return attributes.computeIfAbsent(attribute, a -> new AttributeInstance(a.defaultValue()));
	}
}
