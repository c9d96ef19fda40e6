// Stand-in for Minecraft's client: a plain singleton with player, level, font, sounds, models, renderers and the open screen.
package net.minecraft.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;

    public Player player;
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

    /** One client tick: the open screen, the particles and the sounds. */
    public void tick() {
        clientTicks++;
        if (screen != null) screen.tick();
        particleEngine.tick();
        soundManager.tick();
    }

    public long getClientTicks() {
        return clientTicks;
    }
}
