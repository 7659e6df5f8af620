package app.logging;

import app.encoder.PatternEncoderBase;
import app.event.LogEntry;

public class LogbackAppenderStarter extends PatternEncoderBase<LogEntry> {
    /**
     * Builds and starts the layout from the current pattern and header, then starts the encoder
     * itself.
     */
    @Override
    public void start() {
        ch.qos.logback.classic.d_2 outputStreamAppender = new ch.qos.logback.classic.d_2();
        outputStreamAppender.setContext(context);
        outputStreamAppender.L(getPattern());
        outputStreamAppender.K(outputHeader);
        outputStreamAppender.start();
        layout = outputStreamAppender;
        super.start();
    }
}
