// Stand-in for the framework's string utility, which no registry serves; hands on to commons-lang3.
package com.melnelor.bdf.util.base;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

	public static String join(Object[] array, String separator) {
		return StringUtils.join(array, separator);
	}
}
