/*
 * Generic pair holding k and v. The no-argument constructor leaves both null, and neither can be
 * changed afterwards.
 */
package com.zalmetix.saas.entity.push;

import java.io.Serializable;

public class Tuple2<K, V> implements Serializable {
    private K k;
    private V v;

    public K getK() {
        return k;
    }

    public V getV() {
        return v;
    }

    public Tuple2() {
    }

    public Tuple2(K k, V v) {
        this.k = k;
        this.v = v;
    }
}
