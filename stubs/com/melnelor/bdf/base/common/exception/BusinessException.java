// Stand-in for the framework's business exception, which no registry serves.
package com.melnelor.bdf.base.common.exception;

import java.text.MessageFormat;

public class BusinessException extends RuntimeException {

	public BusinessException(String message, Object... args) {
		super(MessageFormat.format(message, args));
	}
}
