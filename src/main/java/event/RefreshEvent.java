package event;

/**
 * Asks an open goods detail page (GoodDetailActivity2) to reload itself. Carries no data.
 */
public class RefreshEvent {
}
