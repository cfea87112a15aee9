// Stand-in for the game's command source (Fabric 1.20.1 name of CommandSourceStack).
package net.minecraft;

import java.util.function.Supplier;

import host.Source;

public class class_2168 extends Source {

	public class_2168(int level) {
		super(level);
	}

	public boolean method_9259(int level) {
		return this.level >= level;
	}

	public void method_9213(class_2561 message) {
		tell(true, message.text);
	}

	public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) {
		tell(false, message.get().text);
	}
}
