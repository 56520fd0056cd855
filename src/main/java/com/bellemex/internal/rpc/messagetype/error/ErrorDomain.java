/*
 * Error domain whose name() appears as the domain text in error replies, for example ANDROID.
 */
package com.bellemex.internal.rpc.messagetype.error;

public enum ErrorDomain { ANDROID }
