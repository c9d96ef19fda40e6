// Stand-in for Forge's mixin launch: a Java agent (the stubs jar's Premain-Class) that starts Mixin
// with the configs named by [[mixins]] in each META-INF/mods.toml and hands each loaded class to
// Mixin's transformer. The loader calls applyAll() first, so a mixin that fails stops the start.
package net.minecraftforge.fml.loading.mixin;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.ClassInfo;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.util.Annotations;

/**
 * Works as a Java agent: premain sets the side on three phases, registers the config under each
 * [[mixins]] entry of every mods.toml, moves Mixin to DEFAULT and installs a ClassFileTransformer
 * that runs Mixin's transformer on classes defined by any non-bootstrap loader. Because premain
 * alone sets the transformer, applyAll throws when it has not run. Unlike Forge, which applies a
 * mixin when its target first loads, applyAll loads every target up front and throws unless each
 * listed mixin shows as applied and no failure was recorded.
 */
public final class MixinAgent {
    /** Classes Mixin never changes: the JDK, Mixin, ASM and the agent itself. */
    private static final String[] SKIPPED = {"java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/spongepowered/", "org/objectweb/", "net/minecraftforge/fml/loading/mixin/"};

    private static final List<String> CONFIGS = new ArrayList<>();
    private static final List<Throwable> FAILURES = new CopyOnWriteArrayList<>();
    private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();
    private static IMixinTransformer transformer;
    private static List<String> applied;

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        MixinEnvironment.Side side = FMLEnvironment.dist == Dist.CLIENT ? MixinEnvironment.Side.CLIENT
                : MixinEnvironment.Side.SERVER;
        for (MixinEnvironment.Phase phase : List.of(MixinEnvironment.Phase.PREINIT, MixinEnvironment.Phase.INIT,
                MixinEnvironment.Phase.DEFAULT)) {
            MixinEnvironment.getEnvironment(phase).setSide(side);
        }
        for (String config : configsFromModsToml()) {
            Mixins.addConfiguration(config);
            CONFIGS.add(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        // gotoPhase is not public on MixinEnvironment, so reflection is the only way to reach
        // DEFAULT here.
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        transformer = StandInMixinService.transformerFactory.createTransformer();
        inst.addTransformer(new Transformer());
    }

    /** The config file of each [[mixins]] entry in the mods.toml files on the class path, as Forge reads them. */
    static List<String> configsFromModsToml() throws Exception {
        List<String> configs = new ArrayList<>();
        for (URL url : Collections.list(LOADER.getResources("META-INF/mods.toml"))) {
            Config toml;
            try (InputStream in = url.openStream()) {
                toml = new TomlParser().parse(in);
            }
            List<Config> mixins = toml.get("mixins");
            for (Config entry : mixins == null ? List.<Config>of() : mixins) {
                configs.add(entry.get("config"));
            }
        }
        return configs;
    }

    /**
     * Loads every mixin target and checks that each mixin its config lists for this side was applied;
     * throws when one was not, or when Mixin failed on any class. Returns the applied mixins.
     */
    public static synchronized List<String> applyAll() {
        if (transformer == null) {
            throw new IllegalStateException("Mixins are not applied: start the JVM with "
                    + "-javaagent:stubs/target/stubs-1.0.jar");
        }
        if (applied != null) {
            return applied;
        }
        Set<String> listed = new TreeSet<>();
        for (String file : CONFIGS) {
            JsonObject json = readJson(file);
            String pkg = json.get("package").getAsString();
            String sideList = FMLEnvironment.dist == Dist.CLIENT ? "client" : "server";
            for (String list : List.of("mixins", sideList)) {
                if (json.has(list)) {
                    for (JsonElement name : json.getAsJsonArray(list)) {
                        listed.add(pkg + "." + name.getAsString());
                    }
                }
            }
        }
        Set<String> done = new TreeSet<>();
        for (String mixin : listed) {
            for (String target : targetsOf(mixin)) {
                try {
                    // Loading without initializing is enough, because the agent's transformer runs
                    // when the class is defined.
                    Class.forName(target, false, LOADER);
                } catch (ClassNotFoundException | LinkageError e) {
                    FAILURES.add(e);
                }
            }
            // Mixin records each application of a mixin in the mixin's own ClassInfo.
            ClassInfo info = ClassInfo.fromCache(mixin.replace('.', '/'));
            if (info != null && info.getAppliedMixins().stream().anyMatch(m -> m.getClassName().equals(mixin))) {
                done.add(mixin);
            }
        }
        Set<String> missing = new TreeSet<>(listed);
        missing.removeAll(done);
        if (!missing.isEmpty() || !FAILURES.isEmpty()) {
            IllegalStateException e = new IllegalStateException("Mixins not applied: " + missing
                    + (FAILURES.isEmpty() ? "" : "; " + FAILURES.get(0)));
            FAILURES.forEach(e::addSuppressed);
            throw e;
        }
        applied = List.copyOf(done);
        return applied;
    }

    /** The classes named by a mixin's @Mixin annotation (value and targets), read from its bytes. */
    private static List<String> targetsOf(String mixin) {
        List<String> targets = new ArrayList<>();
        try {
            ClassNode node = new StandInMixinService().getClassNode(mixin, false, ClassReader.SKIP_CODE);
            AnnotationNode annotation = Annotations.getInvisible(node, Mixin.class);
            if (annotation != null) {
                for (Type type : Annotations.<List<Type>>getValue(annotation, "value", List.of())) {
                    targets.add(type.getClassName());
                }
                for (String name : Annotations.<List<String>>getValue(annotation, "targets", List.of())) {
                    targets.add(name.replace('/', '.'));
                }
            }
        } catch (ClassNotFoundException | IOException e) {
            FAILURES.add(e);
        }
        return targets;
    }

    private static JsonObject readJson(String resource) {
        try (InputStream in = LOADER.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("Mixin config " + resource + " is not on the class path");
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        }
    }

    private static final class Transformer implements ClassFileTransformer {
        @Override
        public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
                                byte[] bytes) {
            if (loader == null || name == null || redefined != null) {
                return null;
            }
            for (String prefix : SKIPPED) {
                if (name.startsWith(prefix)) {
                    return null;
                }
            }
            String className = name.replace('/', '.');
            try {
                byte[] out = transformer.transformClassBytes(className, className, bytes);
                return out == bytes ? null : out;
            } catch (Throwable t) {
                // The JVM ignores a transformer's exception and loads the class unchanged: keep it for applyAll.
                FAILURES.add(t);
                System.err.println("Mixin failed on " + className + ": " + t);
                return null;
            }
        }
    }
}
