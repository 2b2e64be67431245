// Stand-in for Minecraft's ServerPlayer, spawned at 0.5, 64, 0.5, whose chat goes to an output.
package net.minecraft.server.level;

import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Entity {
    private final Level level;
    private final Consumer<String> chat;
    public double x = 0.5;
    public double y = 64;
    public double z = 0.5;

    public ServerPlayer(Level level, Consumer<String> chat) {
        this.level = level;
        this.chat = chat;
    }

    public Level level() {
        return level;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /**
     * Only stores the three coordinates, with none of the game's position updates sent to clients.
     */
    public void teleportTo(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void sendSystemMessage(Component message) {
        chat.accept(message.getString());
    }
}
