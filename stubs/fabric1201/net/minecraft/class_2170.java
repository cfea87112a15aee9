// Stand-in for the game's command manager (Fabric 1.20.1 name of Commands).
package net.minecraft;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

public class class_2170 {

	public static LiteralArgumentBuilder<class_2168> method_9247(String literal) {
		return LiteralArgumentBuilder.literal(literal);
	}

	/** Stand-in for the kind of server that commands are registered for. */
	public enum class_5364 {
		DEDICATED
	}
}
