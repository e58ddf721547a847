// Stand-in for Minecraft's window: a handle and the keys held down in it.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public class class_1041 {
    private final long handle;
    private final Set<Integer> keysDown = new HashSet<>();

    public class_1041(long handle) {
        this.handle = handle;
    }

    public long method_4490() {
        return handle;
    }

    public void press(int key) {
        keysDown.add(key);
    }

    public void release(int key) {
        keysDown.remove(key);
    }

    boolean isDown(int key) {
        return keysDown.contains(key);
    }
}
