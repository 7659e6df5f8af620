/*
 * Checked exception that EventFilter.accept declares for failures during filtering.
 */
package filter;

public class FilterException extends Exception {

    private static final long serialVersionUID = 1L;

}
