// Stand-in for Minecraft's client: a plain singleton with player, level, font, sounds, models, renderers and the open screen.
package net.minecraft.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    /** player: the client's own copy of the player it plays as (null before connect). */
    public Player f_91074_;
    /** gameMode: hands the client's menu actions to the server player. */
    public MultiPlayerGameMode f_91072_;
    public ClientLevel level;
    public final Font font;
    public Screen screen;
    /** GUI size in scaled pixels. */
    public int guiWidth = 427;
    public int guiHeight = 240;

    private final Map<ResourceLocation, FontSet> fontSets = new ConcurrentHashMap<>();
    private final SoundManager soundManager = new SoundManager();
    private final EntityModelSet entityModels = EntityModelSet.createDefault();
    private final ModelManager modelManager = new ModelManager();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    private float frameTime;
    private long clientTicks;

    protected Minecraft() {
        this.font = new Font(id -> fontSets.computeIfAbsent(id, FontSet::new), false);
    }

    /** getInstance() */
    public static synchronized Minecraft m_91087_() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Replaces the singleton with a fresh client (for a clean start). */
    public static synchronized Minecraft resetInstance() {
        instance = new Minecraft();
        return instance;
    }

    /** getSoundManager() */
    public SoundManager m_91106_() {
        return soundManager;
    }

    /** getFrameTime(): the partial tick of the frame being drawn. */
    public float m_91296_() {
        return frameTime;
    }

    public void setFrameTime(float partialTick) {
        this.frameTime = partialTick;
    }

    /** getItemRenderer() */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** Builds the renderer of every registered entity type from the current model set. */
    public void createEntityRenderers() {
        entityRenderDispatcher.createRenderers(entityModels, modelManager, font);
    }

    /** Closes the open screen and opens the given one (null for none), sized to the GUI. */
    public void setScreen(Screen next) {
        if (screen != null) screen.removed();
        screen = next;
        if (next != null) next.init(this, guiWidth, guiHeight);
    }

    /** Sets the client level (and the particle engine's). */
    public void setLevel(ClientLevel level) {
        this.level = level;
        particleEngine.setLevel(level);
    }

    /** Plays as the server's player: a copy of it in the client level, whose menu actions go to it. */
    public void connect(ServerPlayer serverPlayer) {
        f_91074_ = new Player(level, serverPlayer.m_20183_(), serverPlayer.m_146908_(), serverPlayer.getPlayerName()) {
        };
        f_91072_ = new MultiPlayerGameMode(serverPlayer);
    }

    /** One client tick (between Forge's START and END client tick events): the open screen, the particles and the sounds. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        clientTicks++;
        if (screen != null) screen.tick();
        if (level != null && f_91074_ != null) level.animateTick(f_91074_.m_20183_());
        particleEngine.tick();
        soundManager.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public long getClientTicks() {
        return clientTicks;
    }
}
