// Stand-in for Minecraft's GoalSelector: each tick stops goals that can't go on, starts those that can use
// flags free or held by a lower-priority (higher number) goal, then ticks the running ones.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<Wrapped> goals = new ArrayList<>();
    private final Map<Goal.Flag, Wrapped> locks = new EnumMap<>(Goal.Flag.class);

    public void m_25352_(int priority, Goal goal) {
        goals.add(new Wrapped(priority, goal));
        goals.sort(Comparator.comparingInt(w -> w.priority));
    }

    public void m_262460_(Predicate<Goal> filter) {
        for (Wrapped w : List.copyOf(goals)) {
            if (filter.test(w.goal)) {
                if (w.running) w.stop();
                goals.remove(w);
            }
        }
    }

    /**
     * Unlike the game's selector, no flag can be disabled, so goals still run where the game would
     * block moving or looking, such as while a mob rider controls the mob.
     */
    public void tick() {
        for (Wrapped w : List.copyOf(goals)) {
            if (w.running && !w.goal.m_8045_()) w.stop();
        }
        locks.values().removeIf(w -> !w.running);
        for (Wrapped w : List.copyOf(goals)) {
            if (w.running || !goals.contains(w) || !w.goal.getFlags().stream().allMatch(f -> canTake(f, w))) continue;
            if (!w.goal.m_8036_()) continue;
            for (Goal.Flag f : w.goal.getFlags()) {
                Wrapped old = locks.put(f, w);
                if (old != null && old.running) old.stop();
            }
            w.start();
        }
        for (Wrapped w : List.copyOf(goals)) {
            if (w.running && goals.contains(w)) w.goal.m_8037_();
        }
    }

    private boolean canTake(Goal.Flag flag, Wrapped w) {
        Wrapped holder = locks.get(flag);
        return holder == null || !holder.running || (holder.priority > w.priority && holder.goal.isInterruptable());
    }

    private static final class Wrapped {
        final int priority;
        final Goal goal;
        boolean running;

        Wrapped(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

        void start() { running = true; goal.m_8056_(); }
        void stop() { running = false; goal.m_8041_(); }
    }
}
