// Stand-in for Curios' per-entity curio inventory: stacks by slot type, equip/unequip hooks,
// worn attribute modifiers and the curio events.
package top.theillusivec4.curios.api;

import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.Event;
import top.theillusivec4.curios.api.event.CurioChangeEvent;
import top.theillusivec4.curios.api.event.CurioUnequipEvent;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public class CuriosInventory {
    private final LivingEntity wearer;
    private final Map<String, ItemStack[]> slots = new LinkedHashMap<>();
    private final Map<String, Multimap<Attribute, AttributeModifier>> applied = new HashMap<>();

    public CuriosInventory(LivingEntity wearer) {
        this.wearer = wearer;
        sync();
    }

    /** Adds slots for slot types registered since, and grows types whose size went up. */
    public synchronized void sync() {
        for (SlotTypeMessage type : CuriosApi.getSlotTypes()) {
            ItemStack[] stacks = slots.get(type.getIdentifier());
            if (stacks == null || stacks.length < type.getSize()) {
                ItemStack[] grown = new ItemStack[type.getSize()];
                Arrays.fill(grown, ItemStack.f_41583_);
                if (stacks != null) {
                    System.arraycopy(stacks, 0, grown, 0, stacks.length);
                }
                slots.put(type.getIdentifier(), grown);
            }
        }
    }

    public LivingEntity getWearer() {
        return wearer;
    }

    public synchronized Set<String> getSlotIds() {
        sync();
        return Set.copyOf(slots.keySet());
    }

    public synchronized int getSlots(String identifier) {
        sync();
        ItemStack[] stacks = slots.get(identifier);
        return stacks == null ? 0 : stacks.length;
    }

    public synchronized ItemStack getStackInSlot(String identifier, int index) {
        ItemStack[] stacks = stacksOf(identifier);
        return index >= 0 && index < stacks.length ? stacks[index] : ItemStack.f_41583_;
    }

    public SlotContext context(String identifier, int index) {
        boolean visible = CuriosApi.getSlotType(identifier).map(SlotTypeMessage::isVisible).orElse(true);
        // The context is never cosmetic, and this stub keeps no cosmetic stacks even for slot
        // types built with cosmetic(); Curios gives such slot types a second, cosmetic row of
        // slots.
        return new SlotContext(identifier, wearer, index, false, visible);
    }

    /**
     * Puts the stack in the slot: the old curio's onUnequip and the new one's onEquip run, worn
     * attribute modifiers follow, and a CurioChangeEvent is posted.
     */
    public void setStackInSlot(String identifier, int index, ItemStack stack) {
        ItemStack previous;
        synchronized (this) {
            ItemStack[] stacks = stacksOf(identifier);
            if (index < 0 || index >= stacks.length) {
                throw new IndexOutOfBoundsException("No curio slot " + identifier + "#" + index);
            }
            previous = stacks[index];
            stacks[index] = stack;
        }
        if (previous == stack) {
            return;
        }
        SlotContext ctx = context(identifier, index);
        // The unequip and equip hooks, the modifier swap and the CurioChangeEvent all run right
        // away on each set. Curios instead picks up a slot's change while ticking the wearer.
        CuriosApi.getCurio(previous).ifPresent(c -> c.onUnequip(ctx, stack, previous));
        removeModifiers(identifier, index);
        CuriosApi.getCurio(stack).ifPresent(c -> c.onEquip(ctx, previous, stack));
        addModifiers(ctx, stack);
        MinecraftForge.EVENT_BUS.post(new CurioChangeEvent(wearer, identifier, index, previous, stack));
    }

    /**
     * Puts the stack in the first empty slot of the type when the slot's item tag holds it (and
     * the curio allows it); false otherwise.
     */
    public boolean equip(String identifier, ItemStack stack) {
        if (!CuriosApi.isValid(identifier, stack)) {
            return false;
        }
        int size = getSlots(identifier);
        for (int i = 0; i < size; i++) {
            if (getStackInSlot(identifier, i).m_41619_()) {
                SlotContext ctx = context(identifier, i);
                boolean allowed = CuriosApi.getCurio(stack).map(c -> c.canEquip(ctx, stack)).orElse(true);
                if (!allowed) {
                    return false;
                }
                setStackInSlot(identifier, i, stack);
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the wearer may take the stack out: a CurioUnequipEvent result of ALLOW or DENY
     * decides, otherwise the curio's canUnequip.
     */
    public boolean canUnequip(String identifier, int index) {
        ItemStack stack = getStackInSlot(identifier, index);
        if (stack.m_41619_()) {
            return false;
        }
        SlotContext ctx = context(identifier, index);
        CurioUnequipEvent event = new CurioUnequipEvent(ctx, stack);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.ALLOW) {
            return true;
        }
        if (event.getResult() == Event.Result.DENY) {
            return false;
        }
        return CuriosApi.getCurio(stack).map(c -> c.canUnequip(ctx, stack)).orElse(true);
    }

    /** Takes the stack out when allowed; returns it, or an empty stack when refused or empty. */
    public ItemStack unequip(String identifier, int index) {
        if (!canUnequip(identifier, index)) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = getStackInSlot(identifier, index);
        setStackInSlot(identifier, index, ItemStack.f_41583_);
        return stack;
    }

    public Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
        List<SlotResult> found = findCurios(filter);
        return found.isEmpty() ? Optional.empty() : Optional.of(found.get(0));
    }

    public List<SlotResult> findCurios(Predicate<ItemStack> filter) {
        List<SlotResult> found = new ArrayList<>();
        Map<String, ItemStack[]> copy;
        synchronized (this) {
            copy = new LinkedHashMap<>(slots);
        }
        for (Map.Entry<String, ItemStack[]> e : copy.entrySet()) {
            ItemStack[] stacks = e.getValue();
            for (int i = 0; i < stacks.length; i++) {
                if (!stacks[i].m_41619_() && filter.test(stacks[i])) {
                    found.add(new SlotResult(context(e.getKey(), i), stacks[i]));
                }
            }
        }
        return found;
    }

    /** Runs curioTick for each worn curio; the wearer's tick calls this. */
    public void tick() {
        for (SlotResult r : findCurios(s -> true)) {
            CuriosApi.getCurio(r.stack()).ifPresent(c -> c.curioTick(r.slotContext(), r.stack()));
        }
    }

    /** The id the slot gives its attribute modifiers. */
    public static UUID slotUuid(String identifier, int index) {
        return UUID.nameUUIDFromBytes((identifier + index).getBytes(StandardCharsets.UTF_8));
    }

    private ItemStack[] stacksOf(String identifier) {
        ItemStack[] stacks = slots.get(identifier);
        if (stacks == null) {
            sync();
            stacks = slots.get(identifier);
        }
        return stacks == null ? new ItemStack[0] : stacks;
    }

    private void addModifiers(SlotContext ctx, ItemStack stack) {
        Optional<ICurioItem> curio = CuriosApi.getCurio(stack);
        if (curio.isEmpty()) {
            return;
        }
        Multimap<Attribute, AttributeModifier> mods = curio.get().getAttributeModifiers(ctx, slotUuid(ctx.identifier(), ctx.index()), stack);
        for (Map.Entry<Attribute, AttributeModifier> e : mods.entries()) {
            AttributeInstance inst = wearer.m_21051_(e.getKey());
            if (inst != null) {
                inst.m_22120_(e.getValue().m_22209_());
                inst.m_22118_(e.getValue());
            }
        }
        synchronized (this) {
            applied.put(ctx.identifier() + "#" + ctx.index(), mods);
        }
    }

    private void removeModifiers(String identifier, int index) {
        Multimap<Attribute, AttributeModifier> mods;
        synchronized (this) {
            mods = applied.remove(identifier + "#" + index);
        }
        if (mods == null) {
            return;
        }
        for (Map.Entry<Attribute, AttributeModifier> e : mods.entries()) {
            AttributeInstance inst = wearer.m_21051_(e.getKey());
            if (inst != null) {
                inst.m_22120_(e.getValue().m_22209_());
            }
        }
    }
}
