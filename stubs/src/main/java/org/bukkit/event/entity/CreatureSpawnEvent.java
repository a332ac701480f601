// Stand-in for Bukkit's CreatureSpawnEvent (stubs/).
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent {

    /**
     * Only three reasons exist here, while Bukkit's SpawnReason has many more.
     */
    public enum SpawnReason { NATURAL, SPAWNER, CUSTOM }

    private final LivingEntity entity;
    private final SpawnReason reason;
    private boolean cancelled;

    public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
        this.entity = entity;
        this.reason = reason;
    }

    public LivingEntity getEntity() {
        return entity;
    }

    public Location getLocation() {
        return entity.getLocation();
    }

    public SpawnReason getSpawnReason() {
        return reason;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
