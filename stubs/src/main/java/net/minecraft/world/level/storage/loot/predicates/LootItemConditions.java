// Stand-in for Minecraft's LootItemConditions: combining conditions into one predicate.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;

import java.util.function.Predicate;

public class LootItemConditions {
    /** andConditions: all of the conditions must pass (none given: always passes). */
    public static Predicate<LootContext> m_81834_(LootItemCondition[] conditions) {
        LootItemCondition[] copy = conditions == null ? new LootItemCondition[0] : conditions.clone();
        return context -> {
            for (LootItemCondition c : copy) {
                if (!c.test(context)) {
                    return false;
                }
            }
            return true;
        };
    }
}
