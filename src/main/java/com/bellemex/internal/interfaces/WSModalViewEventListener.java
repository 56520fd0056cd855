/*
 * Empty marker interface. AdSpaceController implements it and hands itself out.
 */
package com.bellemex.internal.interfaces;

public interface WSModalViewEventListener {
}
