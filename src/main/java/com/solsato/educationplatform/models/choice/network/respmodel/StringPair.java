/*
 * A mutable pair of Strings with no equals or hashCode of its own, so two pairs holding equal
 * strings compare by identity.
 */
package com.solsato.educationplatform.models.choice.network.respmodel;

/**
 * 描述：一对字符串
 */
public final class StringPair {
    private String first;
    private String second;

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public void setFirst(String first) {
        this.first = first;
    }
}
