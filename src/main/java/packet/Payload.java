/*
 * Base for packet payloads: reset fills the public type and data fields before Packet.build reads
 * them.
 */
package packet;

public abstract class Payload {

    public byte type;

    public byte[] data;

    public abstract void reset();
}
