/*
 * Payload whose reset sets type 0 and an empty data array.
 */
package packet;

public final class EmptyPayload extends Payload {

    @Override
    public void reset() {
        this.type = 0;
        this.data = new byte[0];
    }
}
