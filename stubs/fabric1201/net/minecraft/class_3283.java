// Stand-in for the game's pack repository (Fabric 1.20.1 name of PackRepository).
package net.minecraft;

import java.nio.file.Path;
import java.util.Collection;

import host.Packs;

public class class_3283 extends Packs {

	public class_3283(Path folder) {
		super(folder);
	}

	public void method_14445() {
		scan();
	}

	public Collection<String> method_29210() {
		return selected();
	}

	public Collection<String> method_29206() {
		return available();
	}
}
