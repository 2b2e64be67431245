// Stand-in for Minecraft's ClientPacketListener.
package net.minecraft.client.multiplayer;

public interface ClientPacketListener {
    void sendCommand(String command);
}
