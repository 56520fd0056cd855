/*
 * Tells RPCRequest how to decode each param: as a string, or as a map of a JSON object's keys.
 */
package com.bellemex.internal.rpc.classrepresentation;

public enum RPCMethodParameterType { STRING, HASHMAP }
