// Stand-in for the framework's collection utility, which no registry serves; hands on to commons-collections4.
package com.melnelor.bdf.util.base;

import java.util.Collection;

import org.apache.commons.collections4.CollectionUtils;

public class CollectionUtil {

	public static boolean isEmpty(Collection<?> collection) {
		return CollectionUtils.isEmpty(collection);
	}
}
