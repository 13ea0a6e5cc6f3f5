// Stand-in for the framework's bean helper, which no registry serves; hands on to Spring's BeanUtils.
package com.melnelor.bdf.base.common.helper;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapperImpl;

public class BeanHelper {

	public static <T> T copyProperties(Object source, Class<T> clazz) {
		T target = BeanUtils.instantiateClass(clazz);
		BeanUtils.copyProperties(source, target);
		return target;
	}

	public static <T> List<T> copyProperties(List<?> sources, Class<T> clazz) {
		List<T> result = new ArrayList<>();
		for (Object source : sources) {
			result.add(copyProperties(source, clazz));
		}
		return result;
	}

	public static <T> List<T> copyPropertyToList(List<?> sources, Class<T> clazz, String property) {
		List<T> result = new ArrayList<>();
		for (Object source : sources) {
			result.add(clazz.cast(new BeanWrapperImpl(source).getPropertyValue(property)));
		}
		return result;
	}
}
