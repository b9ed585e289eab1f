// Stand-in for DataFixerUpper's Codec, which no registry serves: reads a value from JSON (only the fieldless unit codec is used).
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    A parse(JsonElement json);
    static <A> Codec<A> unit(A value) { return json -> value; }
}
