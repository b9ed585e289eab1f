// Stand-in for Forge LazyOptional, which no registry serves: a value resolved once from its supplier, or none.
package net.minecraftforge.common.util;

import java.util.function.*;

public class LazyOptional<T> {
    private static final LazyOptional<?> EMPTY = new LazyOptional<>(null);
    private final Supplier<T> supplier;
    private T value;
    private boolean resolved;
    private LazyOptional(Supplier<T> supplier) { this.supplier = supplier; }
    public static <T> LazyOptional<T> of(Supplier<T> supplier) { return supplier == null ? empty() : new LazyOptional<>(supplier); }
    @SuppressWarnings("unchecked") public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }
    /**
     * A supplier that returns null leaves this empty here, where Forge throws
     * IllegalStateException; the value is also resolved without any lock.
     */
    private T get() { if (!resolved && supplier != null) { value = supplier.get(); resolved = true; } return value; }
    public boolean isPresent() { return get() != null; }
    public T orElse(T other) { T v = get(); return v != null ? v : other; }
    public void ifPresent(Consumer<? super T> consumer) { T v = get(); if (v != null) consumer.accept(v); }
    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) { T v = get(); return v == null ? empty() : of(() -> mapper.apply(v)); }
}
