// Stand-in for Mojang's Applicative: combines several boxed values into one with a function.
package com.mojang.datafixers.kinds;

import java.util.List;
import java.util.function.Function;

public interface Applicative<F extends K1, Mu extends Applicative.Mu> {
    /** A boxed constant. */
    <A> App<F, A> point(A value);

    /** Boxes fn applied to the unboxed parts (in order, as an array). */
    <R> App<F, R> combine(List<? extends App<F, ?>> parts, Function<Object[], R> fn);

    interface Mu extends K1 {
    }
}
