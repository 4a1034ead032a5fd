/*
 * Declares a handler that takes an array of Callback objects; the order and manner of handling
 * them is left to implementations.
 */
package kr.co.elviren.nicepay.adapter.callback;

public interface CallbackHandler {
	
	public void doHandle(Callback[] callbacks);

}
