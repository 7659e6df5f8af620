package app.event;

/**
 * Published when an exam paper has been submitted and scored (PaperFragment); the homework list
 * reloads when it receives it. Carries no data.
 */
public class PaperSubmittedEvent {
}
