// Stand-in for Forge's ServerStoppingEvent: posted when the server begins to stop.
package net.minecraftforge.event.server;

public class ServerStoppingEvent {
}
