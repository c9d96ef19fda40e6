// Stand-in for Curios' CuriosApi: the slot types mods asked for (through inter-mod messages) and
// one curio inventory per living entity.
package top.theillusivec4.curios.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.InterModComms;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class CuriosApi {
    public static final String MODID = "curios";

    private static final Map<String, SlotTypeMessage> SLOT_TYPES = new LinkedHashMap<>();
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = new WeakHashMap<>();

    static {
        // Worn curios tick with their wearer.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.NORMAL, false, LivingEvent.LivingTickEvent.class, e -> {
            CuriosInventory inv;
            synchronized (INVENTORIES) {
                inv = INVENTORIES.get(e.getEntity());
            }
            if (inv != null) {
                inv.tick();
            }
        });
    }

    private CuriosApi() {
    }

    /**
     * Reads the slot type messages queued for Curios: REGISTER_TYPE adds a type (a type asked for
     * twice keeps the larger size), MODIFY_TYPE replaces it. Returns how many were read.
     */
    public static int processSlotMessages() {
        int[] count = {0};
        InterModComms.getMessages(MODID, m -> m.equals(SlotTypeMessage.REGISTER_TYPE) || m.equals(SlotTypeMessage.MODIFY_TYPE))
                .forEach(msg -> {
                    Object thing = msg.messageSupplier().get();
                    if (thing instanceof SlotTypeMessage type) {
                        if (msg.method().equals(SlotTypeMessage.MODIFY_TYPE)) {
                            synchronized (SLOT_TYPES) {
                                SLOT_TYPES.put(type.getIdentifier(), type);
                            }
                        } else {
                            registerSlotType(type);
                        }
                        count[0]++;
                    }
                });
        return count[0];
    }

    public static void registerSlotType(SlotTypeMessage type) {
        synchronized (SLOT_TYPES) {
            SlotTypeMessage old = SLOT_TYPES.get(type.getIdentifier());
            if (old == null || type.getSize() > old.getSize()) {
                SLOT_TYPES.put(type.getIdentifier(), type);
            }
        }
    }

    public static Optional<SlotTypeMessage> getSlotType(String identifier) {
        synchronized (SLOT_TYPES) {
            return Optional.ofNullable(SLOT_TYPES.get(identifier));
        }
    }

    /** The slot types by priority (lowest first; none given counts as 100), then id. */
    public static List<SlotTypeMessage> getSlotTypes() {
        List<SlotTypeMessage> list;
        synchronized (SLOT_TYPES) {
            list = new ArrayList<>(SLOT_TYPES.values());
        }
        list.sort(Comparator.comparingInt((SlotTypeMessage t) -> t.getPriority() == null ? 100 : t.getPriority())
                .thenComparing(SlotTypeMessage::getIdentifier));
        return Collections.unmodifiableList(list);
    }

    /** The entity's curio inventory, made on first use. */
    public static Optional<CuriosInventory> getCuriosInventory(LivingEntity entity) {
        if (entity == null) {
            return Optional.empty();
        }
        synchronized (INVENTORIES) {
            return Optional.of(INVENTORIES.computeIfAbsent(entity, CuriosInventory::new));
        }
    }

    /** The curio hooks of the stack's item, when it has any. */
    public static Optional<ICurioItem> getCurio(ItemStack stack) {
        return stack != null && !stack.m_41619_() && stack.m_41720_() instanceof ICurioItem curio
                ? Optional.of(curio) : Optional.empty();
    }
}
