/*
 * Runs each callback's doCallback in array order, one after another.
 */
package kr.co.elviren.nicepay.adapter.callback;

public class ServiceExceptionCallbackHandler implements CallbackHandler {

	@Override
	public void doHandle(Callback[] callbacks) {
		for (Callback cb : callbacks)
		{
			cb.doCallback();
		}
	}

}
