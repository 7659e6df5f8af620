/*
 * Static helpers for rendering logback throwable data into a StringBuilder: tab indentation, a
 * class-and-message line with an optional "Wrapped by: " prefix, and a file and line suffix for a
 * frame. They also wrap raw stack frames in StackTraceElementProxy and count the trailing frames a
 * stack shares with its enclosing one.
 */
package app.logging2;

import ch.qos.logback.classic.spi.StackTraceElementProxy;
import ch.qos.logback.classic.spi.ThrowableProxy;

public class ThrowableUtil {
	   /**
     * Returns the number of frames the two stacks share, counted from their ends.
     * @param enclosingFrames frames of the enclosing stack
     * @return number of common frames
     */
    static int countCommonFrames(StackTraceElement[] stackFrames,
        StackTraceElementProxy[] enclosingFrames) {
    	if (enclosingFrames == null)
    		return 0;
    	if (stackFrames == null) 
    		return 0;

    	// Walks both arrays from their last frame backwards and stops at the first mismatch, e.g.
    	// [a, b, main] against [x, b, main] gives 2.
    	int stackOffset = stackFrames.length - 1;
        int enclosingOffset = enclosingFrames.length - 1;

        int commonCount = 0;
        while (stackOffset >= 0 && enclosingOffset >= 0) {
            StackTraceElement t = stackFrames[stackOffset];
            StackTraceElement other = enclosingFrames[enclosingOffset].getStackTraceElement();
            if (t.equals(other)) {
                commonCount++;
                stackOffset--;
                enclosingOffset--;
            } else {
                break;
            }
        }
        return commonCount;
    }
    
    public static void appendIndent(StringBuilder sb, int indent) {
    	for (int i = 0; i < indent; i ++)
    		sb.append('\t');
    }
    
     static StackTraceElementProxy[] toStackFrames(StackTraceElement[] stackTrace) {
    	// A null trace gives an empty array, so callers can loop over the result without a check.
    	if (stackTrace == null)
    		return new StackTraceElementProxy[0];
    	
    	int length = stackTrace.length;
    	StackTraceElementProxy[] frames = new StackTraceElementProxy[length];
    	
    	for (int i = 0; i < length; i ++) 
    		frames[i] = new StackTraceElementProxy(stackTrace[i]);
    	
    	return frames;
    }
     
	private static void appendThrowable(StringBuilder sb, ThrowableProxy throwable) {
		sb.append(throwable.getClassName());
		sb.append(": ");
		// A null message is appended as the text "null".
		sb.append(throwable.getMessage());
	}
    
    public static void appendCause(StringBuilder sb, ThrowableProxy ex) {
    	final String WRAP_PREFIX = "Wrapped by: ";
    	if (ex.getCause() != null)
    		sb.append(WRAP_PREFIX);
    	
    	appendThrowable(sb, ex);
    }
	  
	public  static void appendLocation(StringBuilder sb, StackTraceElementProxy stackFrame) {
		if (stackFrame == null)
			return;
		StackTraceElement stackLoc = stackFrame.getStackTraceElement();
		if (stackLoc == null)
			return;
		// Native frames get " [" and others " ~[", e.g. " ~[Foo.java:42]".
		if (stackLoc.isNativeMethod()) {
			sb.append(" [");
		}
		else {
			sb.append(" ~[");
		}
		sb.append(stackLoc.getFileName());
		sb.append(':');
		sb.append(stackLoc.getLineNumber());
		sb.append(']'); 
	}
}
