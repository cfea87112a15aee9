// Stand-in for the game's registry access handed to command registration (Fabric 1.20.1 name of CommandBuildContext).
package net.minecraft;

public class class_7157 {
}
