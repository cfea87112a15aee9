// Stand-in for Forge's MinecraftForge: the main event bus, which the stand-in server sets anew for each server.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.EventBus;

public final class MinecraftForge {

    public static EventBus EVENT_BUS;

    private MinecraftForge() {
    }
}
