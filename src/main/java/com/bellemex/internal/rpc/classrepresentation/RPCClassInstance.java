/*
 * Empty type. The controller always passes null for it.
 */
package com.bellemex.internal.rpc.classrepresentation;

public class RPCClassInstance {
}
