package packet;

import frame.Frame;
import frame.FrameUtil;

/**
 * Layout written by {@link #build}:
 *
 *  Version          | 1 byte
 *  Packet ID        | 2 bytes
 *  Timestamp        | 8 bytes
 *  Reserved         | 2 bytes
 *  Params Segment -> Variable Size
 *    Data Type      | 1 byte
 *    Data Length    | 1 byte
 *    Data Body      | # bytes from previous field
 *  Data Type List   | 2 bytes
 *  Reserved         | 2 bytes
 *  Payload Segment -> Variable Size
 *    Data Type      | 1 byte
 *    Data Body      | # bytes from previous field
 *  Checksum         | 4 bytes
 */
public class Packet extends Frame {

    /**
     * @param packetId Must have at least 2 characters
     * @return Nonnull.
     */
    public static Packet build(String packetId, long timestamp,
                               RequestParams params, short fixedLengthDataTypeList,
                               Payload payload) throws Exception {
        final byte[] version = FrameUtil.encodeByte((byte) 1);
        assert (version.length == 1);

        final byte[] id = FrameUtil.encodeChars(packetId.charAt(0), packetId.charAt(1));
        assert (id.length == 2);

        final byte[] ts = FrameUtil.encodeLong(timestamp);
        assert (ts.length == 8);

        final byte[] reserved1 = FrameUtil.zeroShort();
        assert (reserved1.length == 2);

        params.reset();

        final byte[] dataType = FrameUtil.encodeByte(params.type);
        assert (dataType.length == 1);

        final byte[] dataLen = FrameUtil.encodeByte(params.length);
        assert (dataLen.length == 1);

        final byte[] dataBody = params.data.clone();
        assert (dataBody.length == (params.length & 0xFF));

        final byte[] dataTypeList = FrameUtil.encodeShort(fixedLengthDataTypeList);
        assert (dataTypeList.length == 2);

        final byte[] reserved2 = FrameUtil.zeroShort();
        assert (reserved2.length == 2);

        payload.reset();

        final byte[] payloadType = FrameUtil.encodeByte(payload.type);
        assert (payloadType.length == 1);

        final byte[] payloadBody = payload.data.clone();
        assert (payloadBody.length == (payload.type & 0xFF));

        final byte[] checksum = FrameUtil.zeroInt();
        assert (checksum.length == 4);

        return new Packet(
                FrameUtil.concat(
                        version,
                        id,
                        ts,
                        reserved1,
                        dataType,
                        dataLen,
                        dataBody,
                        dataTypeList,
                        reserved2,
                        payloadType,
                        payloadBody,
                        checksum));
    }

    public static Packet createDefault() {
        try {
            return build(
                    "\0\0", // no Packet ID
                    0, // no Timestamp
                    new TextRequestParams(""),
                    (short) 0,
                    new EmptyPayload());
        } catch (Exception e) {
            return null;
        }
    }

    public Packet(byte[] bytes) {
        super(bytes);
    }
}
