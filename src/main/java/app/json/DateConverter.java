/*
 * Maps a Date to its epoch milliseconds and back; deserialize casts its input to Long, so a value
 * held as an Integer throws ClassCastException.
 */
package app.json;

import java.lang.reflect.Type;
import java.util.Date;

public final class DateConverter implements Converter, TypeConverter {

	@Override
	public final Object serialize(Object object) {	
		Date date = (Date)object;
		return date.getTime();
	}

	@Override
	public final boolean supports(Class<?> clazz) {
		return Date.class.isAssignableFrom(clazz);
	}

	@Override
	public final Object deserialize(Object object, Type type) {
		long time = (Long)object;

		Date date = new Date(time);
		return date;
	}
}
