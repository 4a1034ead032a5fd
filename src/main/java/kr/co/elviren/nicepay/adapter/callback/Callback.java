/*
 * Defines a single parameterless, void action that implementing objects perform when invoked.
 */
package kr.co.elviren.nicepay.adapter.callback;

public interface Callback {

	public void doCallback();

}
