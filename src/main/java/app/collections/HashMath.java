/*
 * Rounds an int up to a power of two: 17 gives 32.
 */
package app.collections;

public final class HashMath {

    // 辅助方法：计算大于等于输入值的下一个2的幂
    public static int nextPowerOfTwo(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }
}
