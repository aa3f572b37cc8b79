/*
 * Calls public methods by reflection, either static ones found by class name or instance ones on a
 * given object; both entry points go through the Class-based overload, where any exception becomes
 * a null result.
 */
package com.galdelia.android;

import java.lang.reflect.Method;

/**
 * Reflection helpers that return null on any failure.
 */
public class d_2 {

	/**
	 * The receiver passed on is null, so only a static method can succeed; an instance method
	 * makes invoke throw, and that yields null.
	 */
	public static Object a(String className, String methodName, Class[] argTypeList, Object... argValueList) throws Exception {
		try {
			Class clazz = Class.forName(className);
			if (clazz == null) {
				return null;
			}
			return a(clazz, methodName, null, argTypeList, argValueList);
		} catch (ClassNotFoundException ex) {
			return null;
		} catch (Exception ex) {
			return null;
		}
	}

	public static Object a(Object object, String methodName, Class[] argTypeList, Object... argValueList) throws Exception {
		if ((object == null) || (methodName == null)) {
			return null;
		}
		try {
			Class clazz = object.getClass();
			if (clazz == null) {
				return null;
			}
			return a(clazz, methodName, object, argTypeList, argValueList);
		} catch (Exception e) {
        }
		return null;
	}

	public static Object a( Class clazz, String methodName, Object object, Class[] argTypeList, Object... argValueList) throws Exception {
		if ((clazz == null) || (methodName == null)) {
			return null;
		}
		try {
			Method method = clazz.getMethod(methodName, argTypeList);
			if (method == null) {
				return null;
			}
			// Null also comes back from a void method or from one that returns null, so callers
			// can't tell those apart from a failed lookup.
			return method.invoke(object, argValueList);
		} catch (Exception ex) {
        }
		return null;
	}
}
