/*
 * Holds a single final string value, set once and returned by getValue.
 */
package app.event;

public class ValueBox {
    private final String value;

    public ValueBox(String value) {
        this.value = value;
    }

    public String getValue (){
        return value ;
    }


}
