// Stand-in for Forge's mod loader: finds the mods through their META-INF/mods.toml, builds them and
// fires the loading events in Forge's order, reads their data, then starts a server with the
// overworld (a stone floor around 0,0,0), the Nether and the End, and one player in the overworld.
// Started once per JVM (start()).
package net.minecraftforge.fml.loading;

import com.Polarice3.Goety.common.ritual.RitualRecipe;
import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.TranslationTable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.loot.LootModifierManager;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.event.lifecycle.InterModEnqueueEvent;
import net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.mixin.MixinAgent;
import net.minecraftforge.registries.RegistryManager;
import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.slf4j.Logger;
import top.theillusivec4.curios.api.CuriosApi;

public final class StandInLoader {
    private static final Logger LOGGER = LogUtils.getLogger();
    /** Mod ids the stand-ins provide without a mods.toml of their own. */
    private static final Set<String> PROVIDED = Set.of("minecraft", "forge", "curios");
    private static final String MOD = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private static StandInLoader instance;
    private static RuntimeException failure;

    /** A mod from a mods.toml: its id, @Mod class, mandatory dependencies and the folder or jar it is in. */
    public record ModInfo(String modId, String mainClass, List<String> dependencies, Path root) {
    }

    private record Subscriber(String className, String modId, String bus, List<String> dists) {
    }

    private final ClassLoader loader = StandInLoader.class.getClassLoader();
    private final List<ModInfo> mods = new ArrayList<>();
    private final List<Subscriber> subscribers = new ArrayList<>();
    /** Files under assets/ and data/ of every mod by path; a later mod's file replaces an earlier one's. */
    private final Map<String, Path> resources = new TreeMap<>();
    private MinecraftServer server;
    private ServerLevel level;
    private ServerPlayer player;

    private StandInLoader() {
    }

    /** Loads the mods and starts the server, once per JVM; later calls return the same game. */
    public static synchronized StandInLoader start() {
        if (failure != null) {
            throw failure;
        }
        if (instance == null) {
            try {
                StandInLoader l = new StandInLoader();
                l.load();
                instance = l;
            } catch (Exception e) {
                failure = e instanceof RuntimeException r ? r : new IllegalStateException("Mod loading failed", e);
                throw failure;
            }
        }
        return instance;
    }

    public List<ModInfo> mods() {
        return Collections.unmodifiableList(mods);
    }

    public MinecraftServer server() {
        return server;
    }

    public ServerLevel level() {
        return level;
    }

    public ServerPlayer player() {
        return player;
    }

    private void load() throws Exception {
        // Mixins first, as Forge applies them before any mod class runs; a failed one stops the start.
        LOGGER.info("Mixins applied: {}", MixinAgent.applyAll());
        findMods();
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        String dist = FMLEnvironment.dist.name();
        // Mods are built one after another on this thread, in dependency order, whereas Forge
        // constructs them in parallel on worker threads.
        for (ModInfo mod : mods) {
            ModLoadingContext.get().setActiveNamespace(mod.modId());
            LOGGER.info("Constructing mod {} ({})", mod.modId(), mod.mainClass());
            if (mod.mainClass() != null) {
                Class.forName(mod.mainClass(), true, loader).getDeclaredConstructor().newInstance();
            }
            for (Subscriber s : subscribers) {
                if (s.modId().equals(mod.modId()) && s.dists().contains(dist)) {
                    IEventBus bus = s.bus().equals("MOD") ? modBus : MinecraftForge.EVENT_BUS;
                    bus.register(Class.forName(s.className(), true, loader));
                }
            }
        }
        RegistryManager.postRegisterEvents(modBus);
        dispatch(modBus, new FMLCommonSetupEvent());
        // Forge posts FMLClientSetupEvent between common setup and IMC enqueue, then
        // InterModProcessEvent and FMLLoadCompleteEvent. Here client setup comes only later,
        // inside startClient after data loading, and the last two events are never posted.
        dispatch(modBus, new InterModEnqueueEvent());
        CuriosApi.processSlotMessages();
        modBus.post(new EntityAttributeCreationEvent());
        loadData();
        if (FMLEnvironment.dist == Dist.CLIENT) {
            startClient(modBus);
        }
        server = new MinecraftServer();
        server.loadLootTables(json("data", "loot_tables"));
        level = new ServerLevel(server, Level.OVERWORLD);
        new ServerLevel(server, Level.NETHER);
        new ServerLevel(server, Level.f_46430_);
        for (int x = -8; x <= 8; x++) {
            for (int z = -8; z <= 8; z++) {
                level.setBlock(new BlockPos(x, -1, z), Blocks.STONE.m_49966_());
            }
        }
        player = new ServerPlayer(server, level, "Player");
        level.m_7967_(player);
        if (FMLEnvironment.dist == Dist.CLIENT) {
            Minecraft.m_91087_().connect(player);
        }
        LOGGER.info("Loaded {} mods; {} server levels, one player", mods.size(), server.m_129785_().size());
    }

    /** Posts a lifecycle event, then runs the work its listeners enqueued. */
    private static void dispatch(IEventBus bus, ParallelDispatchEvent event) {
        bus.post(event);
        event.runEnqueuedWork();
    }

    private void startClient(IEventBus modBus) {
        dispatch(modBus, new FMLClientSetupEvent());
        EntityRenderersEvent.RegisterLayerDefinitions layers = new EntityRenderersEvent.RegisterLayerDefinitions();
        modBus.post(layers);
        EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();
        modBus.post(renderers);
        RegisterParticleProvidersEvent particles = new RegisterParticleProvidersEvent();
        modBus.post(particles);
        Minecraft mc = Minecraft.m_91087_();
        mc.getEntityModels().registerAll(layers.getLayerDefinitions());
        EntityRenderers.registerAll(renderers.getRenderers());
        mc.particleEngine.registerAll(particles.getSpriteSets());
        mc.createEntityRenderers();
        mc.setLevel(new ClientLevel());
    }

    /** Language, tags, damage types, Curios slots, global loot modifiers and ritual recipes, read by their owners. */
    private void loadData() throws IOException {
        for (Map.Entry<String, Path> e : resources.entrySet()) {
            if (e.getKey().matches("assets/[^/]+/lang/en_us\\.json")) {
                try (InputStream in = Files.newInputStream(e.getValue())) {
                    TranslationTable.load(in);
                }
            }
        }
        EntityType.loadTags(json("data", "tags/entity_types"));
        Block.loadTags(json("data", "tags/blocks"));
        DamageTypes.load(json("data", "damage_type"));
        DamageTypes.loadTags(json("data", "tags/damage_type"));
        CuriosApi.loadSlots(json("data", "curios/slots"));
        CuriosApi.loadItemTags(json("data", "tags/items"));
        LootModifierManager.load(json("data", "loot_modifiers"));
        RitualRecipe.load(json("data", "recipes"));
    }

    /** The JSON files data|assets/NS/DIR/PATH.json of every mod, by id NS:PATH. */
    public Map<ResourceLocation, JsonObject> json(String kind, String dir) {
        Map<ResourceLocation, JsonObject> out = new LinkedHashMap<>();
        for (Map.Entry<String, Path> e : resources.entrySet()) {
            String[] p = e.getKey().split("/", 3);
            String prefix = dir + "/";
            if (p.length == 3 && p[0].equals(kind) && p[2].startsWith(prefix) && p[2].endsWith(".json")) {
                String path = p[2].substring(prefix.length(), p[2].length() - ".json".length());
                try (Reader r = Files.newBufferedReader(e.getValue())) {
                    out.put(new ResourceLocation(p[1], path), JsonParser.parseReader(r).getAsJsonObject());
                } catch (IOException | RuntimeException ex) {
                    throw new IllegalStateException("Bad resource " + e.getKey(), ex);
                }
            }
        }
        return out;
    }

    // ---- finding mods ----

    private void findMods() throws Exception {
        List<ModInfo> found = new ArrayList<>();
        // Only mods.toml files visible to this class loader are found; the mods folder that Forge
        // also scans is not read.
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = rootOf(url);
            Config toml;
            try (InputStream in = url.openStream()) {
                toml = new TomlParser().parse(in);
            }
            Map<String, String> mainClasses = new LinkedHashMap<>();
            scanClasses(root, mainClasses);
            String firstId = null;
            for (Config mod : toml.<List<Config>>get("mods")) {
                String id = mod.get("modId");
                firstId = firstId == null ? id : firstId;
                List<String> deps = new ArrayList<>();
                List<Config> depList = toml.get(List.of("dependencies", id));
                for (Config d : depList == null ? List.<Config>of() : depList) {
                    // Only the mandatory and type keys are read. Forge also honours versionRange,
                    // ordering and side, so here no dependency's version is checked and declared
                    // BEFORE or AFTER ordering has no effect on the load order.
                    if (!Boolean.FALSE.equals(d.get("mandatory")) && !"optional".equals(d.get("type"))) {
                        deps.add(d.get("modId"));
                    }
                }
                found.add(new ModInfo(id, mainClasses.get(id), deps, root));
            }
            // Subscribers without a mod id belong to the first mod of their file.
            for (int i = 0; i < subscribers.size(); i++) {
                Subscriber s = subscribers.get(i);
                if (s.modId() == null) {
                    subscribers.set(i, new Subscriber(s.className(), firstId, s.bus(), s.dists()));
                }
            }
            indexResources(root);
        }
        sortByDependencies(found);
    }

    /** Dependencies first; a missing mandatory dependency stops loading. */
    private void sortByDependencies(List<ModInfo> found) {
        Map<String, ModInfo> byId = new LinkedHashMap<>();
        found.forEach(m -> byId.put(m.modId(), m));
        Set<String> done = new HashSet<>(PROVIDED);
        while (mods.size() < found.size()) {
            int before = mods.size();
            for (ModInfo m : found) {
                if (!done.contains(m.modId())) {
                    for (String d : m.dependencies()) {
                        if (!done.contains(d) && !byId.containsKey(d)) {
                            throw new IllegalStateException("Mod " + m.modId() + " needs " + d + ", which is not present");
                        }
                    }
                    if (done.containsAll(m.dependencies())) {
                        mods.add(m);
                        done.add(m.modId());
                    }
                }
            }
            if (mods.size() == before) {
                throw new IllegalStateException("Dependency cycle among mods " + byId.keySet());
            }
        }
    }

    private static Path rootOf(URL url) throws Exception {
        URI uri = url.toURI();
        if (uri.getScheme().equals("jar")) {
            String jar = uri.getSchemeSpecificPart();
            Path file = Path.of(URI.create(jar.substring(0, jar.indexOf("!/"))));
            return FileSystems.newFileSystem(file).getPath("/");
        }
        return Path.of(uri).getParent().getParent();
    }

    private void indexResources(Path root) throws IOException {
        for (String top : List.of("assets", "data")) {
            Path dir = root.resolve(top);
            if (Files.isDirectory(dir)) {
                try (Stream<Path> files = Files.walk(dir)) {
                    // Resources are keyed by their full path, so a tag file at the same path in
                    // two mods keeps only the one indexed last. Minecraft instead merges tag files
                    // from all packs unless one sets replace.
                    files.filter(Files::isRegularFile).forEach(f -> resources.put(root.relativize(f).toString().replace('\\', '/'), f));
                }
            }
        }
    }

    /** Reads the class files' annotations (without loading any class): @Mod and @Mod.EventBusSubscriber. */
    private void scanClasses(Path root, Map<String, String> mainClasses) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".class"))::iterator) {
                try (InputStream in = Files.newInputStream(f)) {
                    new ClassReader(in).accept(new AnnotationScan(mainClasses),
                            ClassReader.SKIP_CODE | ClassReader.SKIP_DEBUG | ClassReader.SKIP_FRAMES);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }

    private final class AnnotationScan extends ClassVisitor {
        private final Map<String, String> mainClasses;
        private String className;

        AnnotationScan(Map<String, String> mainClasses) {
            super(Opcodes.ASM9);
            this.mainClasses = mainClasses;
        }

        @Override
        public void visit(int version, int access, String name, String signature, String superName, String[] interfaces) {
            className = name.replace('/', '.');
        }

        @Override
        public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
            if (descriptor.equals(MOD)) {
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        mainClasses.put((String) value, className);
                    }
                };
            }
            if (!descriptor.equals(SUBSCRIBER)) {
                return null;
            }
            Map<String, Object> values = new LinkedHashMap<>();
            List<String> dists = new ArrayList<>();
            return new AnnotationVisitor(Opcodes.ASM9) {
                @Override
                public void visit(String name, Object value) {
                    values.put(name, value);
                }

                @Override
                public void visitEnum(String name, String descriptor, String value) {
                    values.put(name, value);
                }

                @Override
                public AnnotationVisitor visitArray(String name) {
                    values.put(name, dists);
                    return new AnnotationVisitor(Opcodes.ASM9) {
                        @Override
                        public void visitEnum(String n, String d, String value) {
                            dists.add(value);
                        }
                    };
                }

                @Override
                public void visitEnd() {
                    String modId = (String) values.get("modid");
                    subscribers.add(new Subscriber(className, modId == null || modId.isEmpty() ? null : modId,
                            (String) values.getOrDefault("bus", "FORGE"),
                            values.containsKey("value") ? dists : List.of("CLIENT", "DEDICATED_SERVER")));
                }
            };
        }
    }
}
