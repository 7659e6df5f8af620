/*
 * Converts between Java arrays and the a_2 JSON array type. serialize reads any array reflectively
 * and turns each element into a List entry through ObjectConverter; deserialize builds an array of
 * the target class's component type whose length is a_2.a() and fills each slot with ValueMapper's
 * result for a(i).
 */
package app.json;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.alipay.a_2;

public final class ArrayConverter implements Converter, TypeConverter{

	@Override
	public final Object serialize(Object value) {
		// Reflective access reads object arrays and also primitive arrays such as int[],
		// which supports() accepts as well.
		int length = Array.getLength(value);
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < length; i ++)
			list.add(ObjectConverter.serialize(Array.get(value, i)));
			
		return list;
	}
	
	@Override
	public final boolean supports(Class<?> clazz) {
		return clazz.isArray();
	}

	@Override
	public final Object deserialize(Object obj, Type type) {
		// Only an object whose class is exactly a_2 is accepted; anything else, a subclass
		// included, yields null rather than an error.
		if (! obj.getClass().equals(a_2.class))
			return null;
		a_2 jsonArray = (a_2)obj;
		if (type instanceof GenericArrayType)
			throw new IllegalArgumentException("Does not support generic array!");
		Class<?> clazz = (Class<?>)type;
		Class<?> component = clazz.getComponentType();
		int size = jsonArray.a();
		Object arr = Array.newInstance(component, size);
		for (int i = 0; i < size; i ++) {
			Object v = ValueMapper.deserialize(jsonArray.a(i), component);			
			Array.set(arr, i, v);
		}
		
		return arr;
	}	
}
