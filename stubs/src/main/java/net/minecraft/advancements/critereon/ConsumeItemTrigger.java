// Stand-in for Minecraft's ConsumeItemTrigger: the "item consumed" advancement trigger; records each firing.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ConsumeItemTrigger {
    private final List<Fired> fired = new ArrayList<>();

    /** trigger(player, stack): recorded with a copy of the stack as it was. */
    public void m_23682_(ServerPlayer player, ItemStack stack) {
        fired.add(new Fired(player, stack.m_41777_()));
    }

    public List<Fired> getFired() {
        return Collections.unmodifiableList(fired);
    }

    public void clear() {
        fired.clear();
    }

    public record Fired(ServerPlayer player, ItemStack stack) {
    }
}
