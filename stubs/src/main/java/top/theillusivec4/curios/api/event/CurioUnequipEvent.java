// Stand-in for Curios' CurioUnequipEvent: asks whether a worn curio may be taken out.
// ALLOW permits it, DENY forbids it, DEFAULT leaves it to the curio's own rule.
package top.theillusivec4.curios.api.event;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.HasResult;
import top.theillusivec4.curios.api.SlotContext;

@HasResult
public class CurioUnequipEvent extends LivingEvent {
    private final SlotContext slotContext;
    private final ItemStack stack;

    public CurioUnequipEvent(SlotContext slotContext, ItemStack stack) {
        super(slotContext.entity());
        this.slotContext = slotContext;
        this.stack = stack;
    }

    public SlotContext getSlotContext() {
        return slotContext;
    }

    public ItemStack getStack() {
        return stack;
    }
}
