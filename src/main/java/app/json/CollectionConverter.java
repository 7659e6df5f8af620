/*
 * Converts between Collection instances and the a_2 JSON array type. serialize walks any Iterable
 * and converts each element with ObjectConverter into a new List; deserialize gets a concrete
 * collection for the target type from createCollection and adds each a_2 element after mapping it
 * with ValueMapper to the type's first type argument.
 */
package app.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeSet;

import org.json.alipay.a_2;

import app.reflect.TypeUtil;

public final class CollectionConverter implements Converter, TypeConverter {

	@Override
	public final Object serialize(Object value) {
		Iterable<?> col  = (Iterable<?>)value;
		List<Object> list = new ArrayList<Object>();
		for (Object obj : col) 
			list.add(ObjectConverter.serialize(obj));

		return list;
	}

	@Override
	public final boolean supports(Class<?> clazz) {
		return Collection.class.isAssignableFrom(clazz);
	}  

	/**
	 * Creates an empty collection for the requested collection class.
	 */
	@SuppressWarnings({"deprecation", "unchecked", "rawtypes"})
	public static Collection<Object> createCollection(Class<?> clazz, Type type) {	
		Collection<Object> obj = null;

		// Order matters: each test asks whether the requested class is a supertype of a concrete
		// one, so Set or Collection get a HashSet, SortedSet a TreeSet and List an ArrayList;
		// AbstractCollection is singled out first because it would otherwise also match HashSet.
		if (clazz == AbstractCollection.class) {
			obj = (new ArrayList<Object>());
		} else if (clazz.isAssignableFrom(HashSet.class)) {
			obj = (new HashSet<Object>());
		} else if (clazz.isAssignableFrom(LinkedHashSet.class)) {
			obj = (new LinkedHashSet<Object>());
		} else if (clazz.isAssignableFrom(TreeSet.class)) {
			obj = (new TreeSet<Object>());
		} else if (clazz.isAssignableFrom(ArrayList.class)) {
			obj = (new ArrayList<Object>());
		} else if (clazz.isAssignableFrom(EnumSet.class)) {
			Class<?> itemKlass = Object.class;
			// The enum class comes from the first type argument, e.g. EnumSet<Color> gives
			// EnumSet.noneOf(Color.class).
			if (type instanceof ParameterizedType) {
				Type actType = ((ParameterizedType) type).getActualTypeArguments()[0];			
				itemKlass = (Class<?>) actType;
			}
			obj =  (EnumSet.noneOf((Class) itemKlass));
		} else {
			// Any other class is built through its no-argument constructor, and any failure
			// becomes an IllegalArgumentException.
			try {
				obj = (Collection<Object>) clazz.newInstance();
			} catch (Exception e) {		  
				throw new IllegalArgumentException("create instane error, class " + clazz.getName());
			}
		}
		return obj;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final Object deserialize(Object obj, Type type) {
		if (! obj.getClass().equals(a_2.class))
			return null;
		Class<?> clazz = TypeUtil.getRawType(type);
		a_2 jsonArray = (a_2)obj;
		Collection<Object> col = createCollection(clazz, type);	

		// A raw collection type has no element type to map each entry to, so it is rejected here.
		if (! (type instanceof ParameterizedType))
			throw new IllegalArgumentException("Does not support the implement for generics.");

		Type subType = ((ParameterizedType)type).getActualTypeArguments()[0];
		int size = jsonArray.a();
		for (int i = 0; i < size; i ++) {
			Object v = ValueMapper.deserialize(jsonArray.a(i), subType);			
			col.add(v);
		}
		return col;
	}

}
