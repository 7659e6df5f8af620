/*
 * When started, builds a logback classic PatternLayout from this encoder's context, pattern and
 * header flag, starts it and installs it as the layout before the base encoder starts.
 */
package app.logging;

import ch.qos.logback.core.pattern.PatternLayoutEncoderBase;
import ch.qos.logback.classic.spi.ILoggingEvent;

public class PatternLayoutEncoder extends PatternLayoutEncoderBase<ILoggingEvent> {
    @Override
    public void start() {
        ch.qos.logback.classic.PatternLayout patternLayout = new ch.qos.logback.classic.PatternLayout();
        patternLayout.setContext(context);
        patternLayout.setPattern(getPattern());
        patternLayout.setOutputPatternAsHeader(outputPatternAsHeader);
        patternLayout.start();
        layout = patternLayout;
        super.start();
    }
}
