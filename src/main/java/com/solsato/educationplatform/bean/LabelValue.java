/*
 * Pairs a display label with its value. Note that the constructor takes the value first and the
 * label second.
 */
package com.solsato.educationplatform.bean;

public class LabelValue {

    private String value;
    private String label;

    public LabelValue(String value,String label){
        this.value = value;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
