package maxicode;

import b5.d_2;
import b5.g_2;

import h5.e_2;

import java.util.Map;

/**
 * Extracts the codewords of a MaxiCode symbol, corrects them and parses the result.
 */
public final class MaxiCodeDecoder {

  private final h5.c_2 decoder = new h5.c_2(h5.a_2.p);

  private void correctErrors(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode)
      throws d_2 {
    int codewords = dataCodewords + ecCodewords;

    // in EEC block, even bytes don't count, so:
    int divisor = mode == 0 ? 1 : 2;

    // First read into an array of ints
    int[] codewordsInts = new int[codewords / divisor];
    for (int i = 0; i < codewords; i++) {
      if (mode == 0 || i % 2 == (mode - 1)) {
        codewordsInts[i / divisor] = codewordBytes[i + start] & 0xFF;
      }
    }
    try {
      decoder.a(codewordsInts, ecCodewords / divisor);
    } catch (e_2 ignored) {
      throw d_2.a();
    }
    // Copy back into array of bytes -- only need to worry about the bytes that were data
    // We don't care about errors in the error-correction codewords
    for (int i = 0; i < dataCodewords; i++) {
      if (mode == 0 || i % 2 == (mode - 1)) {
        codewordBytes[i + start] = (byte) codewordsInts[i / divisor];
      }
    }
  }

  public f5.e_2 decode(f5.b_2 image, Map<b5.e_2, ?> hints)
      throws g_2, d_2 {

    MatrixBytesExtractor matrixParser = new MatrixBytesExtractor(image);

    byte[] codewordBytes = matrixParser.extract();

    correctErrors(codewordBytes, 0, 10, 10, 0);
    int bytePrimaryMessage = codewordBytes[0] & 0x0F;
    byte[] fullBytes;
    switch (bytePrimaryMessage) {
      case 2:
      case 3:
      case 4:
        correctErrors(codewordBytes, 20, 84, 40, 1);
        correctErrors(codewordBytes, 20, 84, 40, 2);
        fullBytes = new byte[94];
        break;
      case 5:
        correctErrors(codewordBytes, 20, 68, 56, 1);
        correctErrors(codewordBytes, 20, 68, 56, 2);
        fullBytes = new byte[78];
        break;
      default:
        throw g_2.a();
    }

    System.arraycopy(codewordBytes, 0, fullBytes, 0, 10);
    System.arraycopy(codewordBytes, 20, fullBytes, 10, fullBytes.length - 10);

    return DecodedBitStreamParser.parse(fullBytes, bytePrimaryMessage);
  }

}
