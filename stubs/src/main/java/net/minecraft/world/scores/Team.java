// Stand-in for Minecraft's Team: a scoreboard team an entity can be on (no scoreboard is modelled).
package net.minecraft.world.scores;

public abstract class Team {
    public abstract String m_5758_();
}
