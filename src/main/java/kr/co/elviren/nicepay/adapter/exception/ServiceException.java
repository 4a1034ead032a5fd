package kr.co.elviren.nicepay.adapter.exception;

/**
 * A failure with the error code that is reported back to the merchant as ResultCode.
 */
public class ServiceException extends Exception {

	/**
	 * This is the code the error reply carries as ResultCode. It is stored as given, null
	 * included.
	 */
	private String errorCode;

	public ServiceException(String errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
