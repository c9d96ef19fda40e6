// Stand-in for Curios' CuriosApi: the slot types mods asked for (through inter-mod messages or slot
// data files), the slot item tags, and one curio inventory per living entity.
package top.theillusivec4.curios.api;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.fml.InterModComms;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.type.capability.ICurioItem;

public final class CuriosApi {
    public static final String MODID = "curios";

    private static final Map<String, SlotTypeMessage> SLOT_TYPES = new LinkedHashMap<>();
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = new WeakHashMap<>();
    /** Slot id -> the items its tag curios:ID names (curios:curio fits every slot). */
    private static final Map<String, Set<ResourceLocation>> ITEM_TAGS = new HashMap<>();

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

    /** Slot types from data files (slot id -> {"size", "order", "icon"}). */
    public static void loadSlots(Map<ResourceLocation, JsonObject> files) {
        files.forEach((id, json) -> {
            SlotTypeMessage.Builder b = new SlotTypeMessage.Builder(id.getPath())
                    .size(json.has("size") ? json.get("size").getAsInt() : 1);
            if (json.has("order")) {
                b.priority(json.get("order").getAsInt());
            }
            if (json.has("icon")) {
                b.icon(new ResourceLocation(json.get("icon").getAsString()));
            }
            registerSlotType(b.build());
        });
    }

    /** Reads the item tags (tag id -> file) and keeps those of the curios namespace. */
    public static void loadItemTags(Map<ResourceLocation, JsonObject> files) {
        TagLoader.build(files).forEach((tag, items) -> {
            if (tag.getNamespace().equals(MODID)) {
                synchronized (ITEM_TAGS) {
                    ITEM_TAGS.put(tag.getPath(), items);
                }
            }
        });
    }

    /** Whether the slot takes the stack: its item is in the tag curios:ID or curios:curio. */
    public static boolean isValid(String identifier, ItemStack stack) {
        ResourceLocation item = stack == null || stack.m_41619_() ? null : ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        synchronized (ITEM_TAGS) {
            return item != null && (ITEM_TAGS.getOrDefault(identifier, Set.of()).contains(item)
                    || ITEM_TAGS.getOrDefault("curio", Set.of()).contains(item));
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
