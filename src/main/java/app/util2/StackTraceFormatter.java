/*
 * Renders a throwable and its cause chain as text lines in the layout of printStackTrace: a
 * header, then one tab-indented frame per line, then each cause under a "Caused by:" header.
 * formatLines starts the recursion with no enclosing trace. appendLines passes each level's trace
 * down so countCommonFrames can drop frames a cause shares with it.
 */
package app.util2;

import java.util.LinkedList;
import java.util.List;

/**
 * 格式化显示崩溃异常
 */
public class StackTraceFormatter {

    public static String[] formatLines(Throwable throwable) {
        List<String> result = new LinkedList<>();
        appendLines(result, throwable, null);
        return result.toArray(new String[0]);
    }

    private static void appendLines(List<String> lines, Throwable throwable,
                                    StackTraceElement[] causedTrace) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int duplicates = countCommonFrames(trace, causedTrace);

        lines.add(headerLine(throwable, causedTrace));

        // Only frames above the shared tail print, and one summary line stands in for the rest.
        for (int i = 0; i < trace.length - duplicates; i++) {
            lines.add("\tat " + trace[i].toString());
        }

        if (duplicates != 0) {
            lines.add("\t... " + duplicates + " common frames omitted");
        }

        Throwable cause = throwable.getCause();

        if (cause != null) {
            appendLines(lines, cause, trace);
        }
    }

    private static int countCommonFrames(StackTraceElement[] top, StackTraceElement[] bottom) {
        if (bottom == null) {
            return 0;
        }

        // Walks backward from both ends and stops at the first mismatch: a 10-frame cause whose
        // last 6 frames equal the end of its enclosing trace yields 6, so 4 frames print.
        int topIndex = top.length - 1;
        int bottomIndex = bottom.length - 1;
        int duplicates = 0;

        while (topIndex >= 0 && bottomIndex >= 0) {
            if (top[topIndex].equals(bottom[bottomIndex])) {
                duplicates++;
            } else {
                break;
            }
            topIndex--;
            bottomIndex--;
        }

        return duplicates;
    }

    private static String headerLine(Throwable throwable, StackTraceElement[] previousTrace) {
        // A non-null previous trace marks a cause, and the message part is left off when
        // getMessage returns null.
        String causedString = (previousTrace != null) ? "Caused by: " : "";
        String messageString = throwable.getClass().getName();
        if (throwable.getMessage() != null) {
            messageString += ": " + throwable.getMessage();
        }
        return causedString + messageString;
    }
}
