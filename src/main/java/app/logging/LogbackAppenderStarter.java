package app.logging;

import ch.qos.logback.core.pattern.PatternLayoutEncoderBase;
import ch.qos.logback.classic.spi.ILoggingEvent;

public class LogbackAppenderStarter extends PatternLayoutEncoderBase<ILoggingEvent> {
    /**
     * Builds and starts the layout from the current pattern and header, then starts the encoder
     * itself.
     */
    @Override
    public void start() {
        ch.qos.logback.classic.PatternLayout outputStreamAppender = new ch.qos.logback.classic.PatternLayout();
        outputStreamAppender.setContext(context);
        outputStreamAppender.setPattern(getPattern());
        outputStreamAppender.setOutputPatternAsHeader(outputPatternAsHeader);
        outputStreamAppender.start();
        layout = outputStreamAppender;
        super.start();
    }
}
