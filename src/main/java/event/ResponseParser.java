package event;

/**
 * Posted on the EventBus by the download service when a download task was stopped (state 300).
 * Carries no data. Not the request framework's request.ResponseParser.
 */
public class ResponseParser {
}
