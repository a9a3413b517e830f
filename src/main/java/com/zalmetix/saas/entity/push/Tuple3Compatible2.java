/*
 * Two-value tuple with an optional third value, usable anywhere a Tuple2 is expected.
 */
package com.zalmetix.saas.entity.push;

import java.io.Serializable;

public class Tuple3Compatible2<K,V,J> extends Tuple2<K,V> implements Serializable{
    private J j;
    public Tuple3Compatible2(){}
    public Tuple3Compatible2(K k,V v){super(k,v);}
    /**
     * Chains through the two-argument constructor, then sets j.
     */
    public Tuple3Compatible2(K k,V v, J j){this(k,v);this.j=j;}

    public J getJ() {
        return j;
    }

    public void setJ(J j) {
        this.j = j;
    }
}
