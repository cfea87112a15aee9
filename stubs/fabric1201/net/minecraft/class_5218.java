// Stand-in for the game's world sub-folders (Fabric 1.20.1 name of LevelResource).
package net.minecraft;

public class class_5218 {

	public static final class_5218 field_24186 = new class_5218("datapacks");

	public final String path;

	private class_5218(String path) {
		this.path = path;
	}
}
