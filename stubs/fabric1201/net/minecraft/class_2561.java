// Stand-in for the game's chat text (Fabric 1.20.1 name of Component): a literal holds its string.
package net.minecraft;

public class class_2561 {

	public final String text;

	private class_2561(String text) {
		this.text = text;
	}

	public static class_2561 method_43470(String text) {
		return new class_2561(text);
	}
}
