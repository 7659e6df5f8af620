/*
 * Filter over events of type E that is logback context-aware and has a start/stop lifecycle.
 */
package filter;

import ch.qos.logback.core.spi.ContextAware;
import ch.qos.logback.core.spi.LifeCycle;

public interface EventFilter<E> extends ContextAware, LifeCycle{

    boolean accept(E event) throws NullPointerException, FilterException;
}
