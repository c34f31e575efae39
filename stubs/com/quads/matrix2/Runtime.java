// Stand-in for com.quads.matrix2.Runtime: compile-only. The build deletes this class after compiling,
// since callers probe for it with Class.forName and do nothing when it is absent.
package com.quads.matrix2;

public final class Runtime {

    public static void init() {
    }

    public static void valid(boolean enable) {
    }
}
