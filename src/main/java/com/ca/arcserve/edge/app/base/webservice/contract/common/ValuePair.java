/*
 * Has no setters, so both values are fixed by the constructor; neither is checked, so either may
 * be null.
 */
package com.ca.arcserve.edge.app.base.webservice.contract.common;

/** Two values returned together. */
public class ValuePair<K, V> {
    private K key;
    private V value;

    public ValuePair(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
