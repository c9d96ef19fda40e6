// Stand-in for Minecraft's GoalSelector: runs goals by priority, each control flag held by one goal.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class GoalSelector {
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final EnumSet<Goal.Flag> disabledFlags = EnumSet.noneOf(Goal.Flag.class);

    public GoalSelector() {
    }

    public void m_25352_(int priority, Goal goal) {
        this.availableGoals.add(new WrappedGoal(priority, goal));
    }

    public void m_262460_(Predicate<Goal> filter) {
        this.availableGoals.removeIf(wrapped -> {
            if (filter.test(wrapped.m_26015_())) {
                if (wrapped.m_7620_()) {
                    wrapped.m_8041_();
                    this.releaseFlags(wrapped);
                }
                return true;
            }
            return false;
        });
    }

    public void m_25363_(Goal goal) {
        this.m_262460_(g -> g == goal);
    }

    private void releaseFlags(WrappedGoal wrapped) {
        this.lockedFlags.values().removeIf(holder -> holder == wrapped);
    }

    private boolean usesDisabledFlag(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.m_7684_()) {
            if (this.disabledFlags.contains(flag)) {
                return true;
            }
        }
        return false;
    }

    private boolean canReplaceAll(WrappedGoal wrapped) {
        for (Goal.Flag flag : wrapped.m_7684_()) {
            WrappedGoal holder = this.lockedFlags.get(flag);
            if (holder != null && holder != wrapped && !holder.m_26002_(wrapped)) {
                return false;
            }
        }
        return true;
    }

    /** One AI step: stop goals that must stop, start the best usable ones, tick the running ones. */
    public void m_25373_() {
        for (WrappedGoal wrapped : List.copyOf(this.availableGoals)) {
            if (wrapped.m_7620_() && (this.usesDisabledFlag(wrapped) || !wrapped.m_8045_())) {
                wrapped.m_8041_();
                this.releaseFlags(wrapped);
            }
        }
        // Minecraft walks the goals in the order they were added and lets a better goal replace
        // one started earlier in the same pass; sorting first means the best goal is tried before
        // any lower one can start.
        List<WrappedGoal> byPriority = new ArrayList<>(this.availableGoals);
        byPriority.sort(Comparator.comparingInt(WrappedGoal::m_26012_));
        for (WrappedGoal wrapped : byPriority) {
            if (!this.availableGoals.contains(wrapped) || wrapped.m_7620_()) {
                continue;
            }
            if (this.usesDisabledFlag(wrapped) || !this.canReplaceAll(wrapped) || !wrapped.m_8036_()) {
                continue;
            }
            for (Goal.Flag flag : wrapped.m_7684_()) {
                WrappedGoal holder = this.lockedFlags.get(flag);
                if (holder != null && holder != wrapped) {
                    holder.m_8041_();
                    this.releaseFlags(holder);
                }
                this.lockedFlags.put(flag, wrapped);
            }
            wrapped.m_8056_();
        }
        // Minecraft's selector also has a lighter pass, run on alternate ticks, that ticks only
        // goals whose m_183429_ is true; this stub has only the full pass, so m_183429_ is never
        // consulted.
        for (WrappedGoal wrapped : List.copyOf(this.availableGoals)) {
            if (wrapped.m_7620_()) {
                wrapped.m_8037_();
            }
        }
    }

    public Set<WrappedGoal> m_148105_() {
        return this.availableGoals;
    }

    public Stream<WrappedGoal> m_25386_() {
        return this.availableGoals.stream().filter(WrappedGoal::m_7620_);
    }

    public void m_25355_(Goal.Flag flag) {
        this.disabledFlags.add(flag);
    }

    public void m_25374_(Goal.Flag flag) {
        this.disabledFlags.remove(flag);
    }

    public void m_25360_(Goal.Flag flag, boolean enabled) {
        if (enabled) {
            this.m_25374_(flag);
        } else {
            this.m_25355_(flag);
        }
    }
}
