// Stand-in for the framework's collection utility, which no registry serves.
package com.melnelor.bdf.util.base;

import java.util.Collection;

public class CollectionUtil {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
