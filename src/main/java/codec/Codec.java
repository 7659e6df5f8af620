/*
 * Not a working decoder, on purpose. PersonalInformationAty.transformString (used only by
 * PayCodes.buildPattern, which nothing calls) runs an encoded pattern through Codec.process; this
 * project decodes none of the code's hidden strings, so process refuses every input and
 * transformString answers null.
 */
package codec;

public final class Codec {

    private Codec() {
    }

    public static byte[] process(byte[] input) {
        throw new UnsupportedOperationException("codec.Codec decodes nothing in this build");
    }
}
