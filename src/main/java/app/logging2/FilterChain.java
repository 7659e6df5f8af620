/*
 * Runs logback turbo filters held in a copy-on-write list and returns the first DENY or ACCEPT
 * they give, in list order, or NEUTRAL when none decides or the list is empty.
 */
package app.logging2;

import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Marker;

import ch.qos.logback.classic.turbo.TurboFilter;
import ch.qos.logback.core.spi.FilterReply;

public final class FilterChain extends CopyOnWriteArrayList<TurboFilter>{

	private static final long serialVersionUID = 1L;


	public FilterReply decide(Marker marker, ch.qos.logback.classic.Logger logger, ch.qos.logback.classic.Level level, String format, Object[] params, Throwable t) {
		int size = this.size();
		// Zero or one filter is handled without copying the list.
		switch (size) {
		case 1:	
			try {
				return this.get(0).decide(marker, logger, level, format, params, t);
			} catch (IndexOutOfBoundsException e) {
				// the list may have been modified since size() was read
				return FilterReply.NEUTRAL;
			}
		case 0:
			return FilterReply.NEUTRAL;
		default:		
			// fall through
		}
		// The snapshot array lets filters be added or removed during the loop without affecting
		// it.
		Object[] array = this.toArray();
		for (Object filter : array) {
			FilterReply reply = ((TurboFilter)filter).decide(marker, logger, level, format, params, t);
			if (reply == FilterReply.DENY || reply == FilterReply.ACCEPT) {
				return reply;
			}
		}
		return FilterReply.NEUTRAL;		
	}

}
