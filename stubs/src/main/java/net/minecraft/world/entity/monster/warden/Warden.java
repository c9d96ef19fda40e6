// Stand-in for Minecraft's Warden: a hostile mob type (named by the mod only as a type).
package net.minecraft.world.entity.monster.warden;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class Warden extends PathfinderMob implements Enemy {
    public Warden(EntityType<? extends Warden> type, Level level) {
        super(type, level);
    }
}
