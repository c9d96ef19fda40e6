// Stand-in for Goety's DarkAltarBlockEntity: holds an item and runs one ritual at a time, ticking it to
// completion; a player using an activation item on it starts the matching ritual recipe.
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.api.ritual.RitualType;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.Polarice3.Goety.common.ritual.RitualRecipe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class DarkAltarBlockEntity extends RitualBlockEntity {
    private ItemStack item = ItemStack.f_41583_;
    @Nullable
    private Ritual currentRitual;
    private String craftType = "";
    @Nullable
    private Player castingPlayer;
    private ItemStack activationItem = ItemStack.f_41583_;
    private ItemStack result = ItemStack.f_41583_;
    private int duration;
    private int progress;

    public DarkAltarBlockEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    public ItemStack getItem() {
        return this.item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    @Nullable
    public Ritual getCurrentRitual() {
        return this.currentRitual;
    }

    public boolean isRitualRunning() {
        return this.currentRitual != null;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * A player uses the item in that hand on the altar: the first ritual recipe with that activation
     * item, whose research the player has and whose ingredients lie (as items) within the ritual
     * range, starts if its ritual type allows it here; one activation item and the ingredients are
     * used up. PASS when no recipe fits.
     */
    public InteractionResult use(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (this.currentRitual != null || held.m_41619_()) {
            return InteractionResult.PASS;
        }
        for (RitualRecipe recipe : RitualRecipe.getRecipes()) {
            List<ItemEntity> ingredients = recipe.activationItem().test(held) && recipe.isResearched(player)
                    ? this.findIngredients(recipe) : null;
            if (ingredients != null) {
                if (!this.startRitual(recipe.factory().create(), recipe.craftType(), player, held.copyWithCount(1),
                        recipe.result(), recipe.duration())) {
                    return InteractionResult.FAIL;
                }
                held.m_41774_(1);
                ingredients.forEach(e -> e.m_32055_().m_41774_(1));
                return InteractionResult.CONSUME;
            }
        }
        return InteractionResult.PASS;
    }

    /** One lying item for each ingredient, or null when one is missing. */
    @Nullable
    private List<ItemEntity> findIngredients(RitualRecipe recipe) {
        List<ItemEntity> lying = this.level.m_45976_(ItemEntity.class, new AABB(this.worldPosition).m_82400_(Ritual.RANGE));
        Map<ItemEntity, Integer> taken = new HashMap<>();
        List<ItemEntity> found = new ArrayList<>();
        for (Ingredient ingredient : recipe.ingredients()) {
            ItemEntity match = lying.stream().filter(e -> ingredient.test(e.m_32055_())
                    && taken.getOrDefault(e, 0) < e.m_32055_().getCount()).findFirst().orElse(null);
            if (match == null) {
                return null;
            }
            taken.merge(match, 1, Integer::sum);
            found.add(match);
        }
        return found;
    }

    /**
     * Starts a ritual of the given type once that type's requirement holds here; the activation
     * item lies on the altar until the result replaces it. It completes after duration ticks (at
     * once for 0 or less).
     */
    public boolean startRitual(Ritual ritual, String craftType, @Nullable Player player, ItemStack activationItem, ItemStack result, int duration) {
        if (this.currentRitual != null || !ritual.isValid(craftType, this.level, this.worldPosition, this, player)) {
            return false;
        }
        this.currentRitual = ritual;
        this.craftType = craftType;
        this.castingPlayer = player;
        this.activationItem = activationItem;
        this.result = result;
        this.duration = duration;
        this.progress = 0;
        this.item = activationItem.m_41777_();
        ritual.start(this.level, this.worldPosition, this, player, activationItem);
        if (duration <= 0) {
            this.completeRitual();
        }
        return true;
    }

    /** One tick of the running ritual; it fails if the requirement stops holding. */
    public void tick() {
        if (this.currentRitual == null) {
            return;
        }
        if (!this.checkRequirement(this.craftType, null)) {
            this.stopRitual();
            return;
        }
        if (++this.progress >= this.duration) {
            this.completeRitual();
        }
    }

    private void completeRitual() {
        Ritual ritual = this.currentRitual;
        IRitualType type = RitualType.getRitualType(this.craftType);
        ritual.finish(this.level, this.worldPosition, this, this.castingPlayer, this.activationItem, this.result);
        if (type != null) {
            type.onPerformRitual(this.level, this.worldPosition, this, this.castingPlayer, this.activationItem);
        }
        this.stopRitual();
    }

    public void stopRitual() {
        this.currentRitual = null;
        this.craftType = "";
        this.castingPlayer = null;
        this.activationItem = ItemStack.f_41583_;
        this.result = ItemStack.f_41583_;
        this.duration = 0;
        this.progress = 0;
    }
}
