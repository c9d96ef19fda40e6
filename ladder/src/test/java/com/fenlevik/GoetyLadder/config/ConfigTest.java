/*
 * Loads each of the mod's five config specs from files in a temporary directory and checks the
 * default spells file, with its comment lines and values. It then checks that edited values are
 * read back, with out-of-range ones pulled to a bound. After each test every spec is bound to the
 * game's own config files again, so later tests read the game's settings rather than the temporary
 * ones.
 */
package com.fenlevik.GoetyLadder.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiConsumer;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.loading.FMLPaths;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @TempDir
    Path dir;

    /**
     * Hands the spec a path inside the temporary directory and returns that path, so the caller
     * can read or rewrite the written file.
     */
    private String load(BiConsumer<ForgeConfigSpec, String> loader, ForgeConfigSpec spec, String name) {
        Path file = dir.resolve(name);
        loader.accept(spec, file.toString());
        return file.toString();
    }

    /** The specs go back to the game's own files (as the mod's start binds them), for the tests after. */
    @AfterEach
    void bindGameFiles() {
        // Reloads all five specs from the goety_ladder folder of the game's config directory,
        // because the loads above left them bound to temporary files.
        Path game = FMLPaths.CONFIGDIR.get().resolve("goety_ladder");
        SpellConfig.loadConfig(SpellConfig.SPEC, game.resolve("goety_ladder-spells.toml").toString());
        MetalConfig.loadConfig(MetalConfig.SPEC, game.resolve("goety_ladder-metals.toml").toString());
        NecConfig.loadConfig(NecConfig.SPEC, game.resolve("goety_ladder-necromancers.toml").toString());
        CuriosConfig.loadConfig(CuriosConfig.SPEC, game.resolve("goety_ladder-curios.toml").toString());
        EntityConfig.loadConfig(EntityConfig.SPEC, game.resolve("goety_ladder-entity.toml").toString());
    }

    @Test
    void writesDefaultsWithCommentsAndReadsEditedValues() throws Exception {
        String spells = load(SpellConfig::loadConfig, SpellConfig.SPEC, "spells.toml");
        load(MetalConfig::loadConfig, MetalConfig.SPEC, "metals.toml");
        load(NecConfig::loadConfig, NecConfig.SPEC, "necromancers.toml");
        load(CuriosConfig::loadConfig, CuriosConfig.SPEC, "curios.toml");
        load(EntityConfig::loadConfig, EntityConfig.SPEC, "entity.toml");

        // Reads the written spells file as text to check the generated comment and value line.
        String text = Files.readString(Path.of(spells));
        assertTrue(text.contains("#Dragon Breath Spell Soul Cost, Default: 4"), text);
        assertTrue(text.contains("dragonBreathCost = 4"), text);
        // The values in memory must match the defaults just written, across the spells, metal,
        // curios and entity specs.
        assertEquals(4, SpellConfig.DragonBreathCost.get());
        assertEquals(4.0, SpellConfig.DragonBreathDamage.get());
        assertEquals(650, MetalConfig.VoidMetalDurability.get());
        assertTrue(CuriosConfig.VoidCharmEnabled.get());
        assertTrue(EntityConfig.VoidGelRetaliateEnabled.get());
        assertTrue(Files.exists(dir.resolve("necromancers.toml")));

        // Edits three values in the file text: 9 lies inside its range, while a damage of 0.5 and
        // a range of 500 lie outside theirs.
        Files.writeString(Path.of(spells), text.replace("dragonBreathCost = 4", "dragonBreathCost = 9")
                .replace("dragonBreathDamage = 4.0", "dragonBreathDamage = 0.5")
                .replace("dragonBreathRange = 12", "dragonBreathRange = 500"));
        // Loading the same path again picks up the edited file.
        load(SpellConfig::loadConfig, SpellConfig.SPEC, "spells.toml");
        assertEquals(9, SpellConfig.DragonBreathCost.get());
        // out of their ranges: the nearest bound
        assertEquals(1.0, SpellConfig.DragonBreathDamage.get());
        // Worked: the range of 500 comes back as the upper bound 64, just as the damage of 0.5
        // came back as the lower bound 1.0.
        assertEquals(64, SpellConfig.DragonBreathRange.get());
    }
}
