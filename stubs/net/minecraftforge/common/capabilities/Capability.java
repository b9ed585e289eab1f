// Stand-in for Forge Capability, which no registry serves: a named capability whose factory makes the value for an owner.
package net.minecraftforge.common.capabilities;

import java.util.function.Function;

public class Capability<T> {
    private final String name;
    private final Function<Object, T> factory;
    public Capability(String name, Function<Object, T> factory) { this.name = name; this.factory = factory; }
    public String getName() { return name; }
    public T create(Object owner) { return factory.apply(owner); }
}
