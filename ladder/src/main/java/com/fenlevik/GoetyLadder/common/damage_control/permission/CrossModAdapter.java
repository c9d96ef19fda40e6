/*
 * Keeps a static map from item registry IDs to permission bitmasks, so items from other mods can
 * carry permissions without their classes implementing anything here. The static initializer fills
 * the map when the class loads, through the private register overloads, each of which stores a
 * mask and logs it. getPermission then turns an Item into its registry key and looks that key up,
 * returning 0 when nothing matches.
 */
package com.fenlevik.GoetyLadder.common.damage_control.permission;

import com.fenlevik.GoetyLadder.goety_ladder;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 跨模组适配器
 * 允许为其他 Mod 的物品注册权限，无需使用对方的 API
 */
@Mod.EventBusSubscriber(modid = "goety_ladder")
public class CrossModAdapter {
   
   // 物品 ID -> 权限位掩码
   private static final Map<ResourceLocation, Integer> PERMISSIONS = new HashMap<>();
   
   static {
       // 注册 Mob Battle 为绝对命令
       registerAbsolute("mobbattle", "mob_kill");
   }
   
   // ========== 注册方法 ==========

      /**
       * 注册绝对权限（跳过所有防御）
       */
      private static void registerAbsolute(String modId, String itemPath) {
         registerAbsolute(new ResourceLocation(modId, itemPath));
      }

      /**
       * 注册绝对权限（完整 ResourceLocation）
       */
      private static void registerAbsolute(String fullItemId) {
         registerAbsolute(new ResourceLocation(fullItemId));
      }

      /**
       * 注册绝对权限
       */
      private static void registerAbsolute(ResourceLocation id) {
       // A second registration for the same ID replaces the earlier mask, because this is a plain
       // put.
       PERMISSIONS.put(id, DivinePermission.ABSOLUTE.getBitmask());
       goety_ladder.LOGGER.info("Registered absolute permission for: {}", id);
   }
   
   /**
    * 直接使用位掩码注册
    */
   private static void registerPermissions(String modId, String itemPath, int permissions) {
       registerPermissions(new ResourceLocation(modId, itemPath), permissions);
   }
   
   /**
    * 直接使用位掩码注册（完整 ResourceLocation）
    */
   private static void registerPermissions(ResourceLocation id, int permissions) {
       PERMISSIONS.put(id, permissions);
       goety_ladder.LOGGER.info("Registered permissions {} for: {}", permissions, id);
   }
   
   // ========== 查询方法 ==========
   
   /**
    * 获取物品的跨模组权限
    * 用于 DivinePermissionHelper 的降级查询
    */
   public static int getPermission(Item item) {
       ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
       // Returns 0, equal to NONE's mask, both when the registry gives no key and when the key has
       // no entry; the helper reads 0 as having no cross-mod permission.
       if (id != null && PERMISSIONS.containsKey(id)) {
           return PERMISSIONS.get(id);
       }
       return 0;
   }
}
