// Stand-in for Forge's launcher: starts the game with the mods on the class path, prints what they
// registered and ticks the server. Arguments: the mod ids to show (default: every mod) and
// "--ticks N" (default 100).
package net.minecraftforge.fml.loading;

import com.Polarice3.Goety.api.ritual.RitualType;
import com.Polarice3.Goety.common.research.ResearchList;
import com.Polarice3.Goety.common.ritual.RitualRecipe;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.network.chat.TranslationTable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.loading.mixin.MixinAgent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegistryManager;
import top.theillusivec4.curios.api.CuriosApi;

/**
 * Starts the game through StandInLoader and prints its mods, the ids in each registry that belong
 * to the mod ids given (every namespace except minecraft when none is given), the applied mixins,
 * research, rituals, Curios slots, loot data, configs and language keys. It then ticks the server
 * the requested number of times, reports game time at 20 ticks a second, and exits the JVM.
 */
public final class StandInMain {
    private StandInMain() {
    }

    public static void main(String[] args) {
        List<String> show = new ArrayList<>();
        int ticks = 100;
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--ticks")) {
                ticks = Integer.parseInt(args[++i]);
            } else {
                show.add(args[i]);
            }
        }
        StandInLoader game = StandInLoader.start();
        System.out.println("Mods: " + game.mods().stream().map(m -> m.modId() + " (" + m.mainClass() + ")")
                .collect(Collectors.joining(", ")));
        String example = null;
        for (ForgeRegistry<?> r : RegistryManager.getRegistries()) {
            List<String> ids = r.getKeys().stream()
                    .filter(id -> show.isEmpty() ? !id.getNamespace().equals("minecraft") : show.contains(id.getNamespace()))
                    .map(ResourceLocation::toString).toList();
            if (!ids.isEmpty()) {
                print(r.getRegistryName() + " (" + ids.size() + ")", ids);
            }
            if (example == null && r == ForgeRegistries.ITEMS && !ids.isEmpty()) {
                example = ForgeRegistries.ITEMS.getValue(new ResourceLocation(ids.get(0))).getDescriptionId();
            }
        }
        print("Mixins applied", MixinAgent.applyAll());
        print("Research", ResearchList.RESEARCH_LIST.keySet());
        print("Ritual types", RitualType.getRitualTypes().keySet());
        print("Ritual recipes", RitualRecipe.getRecipes().stream().map(r -> r.id() + " (" + r.craftType() + ")").toList());
        print("Curios slot types", CuriosApi.getSlotTypes().stream()
                .map(t -> t.getIdentifier() + " x" + t.getSize()).toList());
        print("Global loot modifiers", LootModifierManager.getModifiers().keySet().stream().map(Object::toString).toList());
        print("Loot tables", game.server().getLootTables().keySet().stream().map(Object::toString).sorted().toList());
        print("Configs", ModLoadingContext.get().getConfigs().stream()
                .map(c -> c.getFileName() + (Files.exists(c.getFullPath()) ? "" : " (missing)")).toList());
        System.out.println("Language: " + TranslationTable.size() + " keys"
                + (example == null ? "" : "; " + example + " = " + TranslationTable.get(example)));

        print("Levels", game.server().m_129785_().stream().map(l -> l.m_46472_().location().toString()).toList());
        ServerLevel level = game.level();
        long start = level.getGameTime();
        for (int i = 0; i < ticks; i++) {
            game.server().tick();
        }
        System.out.printf("Ticked %d ticks (%.1f s of game time): game time %d, %d entities, player health %.1f%n",
                ticks, ticks / 20.0, level.getGameTime() - start, level.getAllEntitiesList().size(), game.player().m_21223_());
        System.exit(0);
    }

    private static void print(String title, Collection<String> items) {
        System.out.println(title + ":");
        StringBuilder line = new StringBuilder("   ");
        for (String s : items) {
            if (line.length() + s.length() > 100) {
                System.out.println(line);
                line = new StringBuilder("   ");
            }
            line.append(' ').append(s);
        }
        if (line.length() > 3) {
            System.out.println(line);
        }
    }
}
