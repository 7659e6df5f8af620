package filter;

import ch.qos.logback.core.spi.c_2;
import ch.qos.logback.core.spi.i_2;

public interface EventFilter<E> extends c_2, i_2{

    boolean accept(E event) throws NullPointerException, FilterException;
}
