/*
 * Fetches the whole body of a URL as UTF-8 text, sending the given User-Agent.
 */
package com.bellemex.internal.managers;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

public class HttpManager {

	public String get(String url, String userAgent) throws IOException {
		URLConnection connection = new URL(url).openConnection();
		connection.setRequestProperty("User-Agent", userAgent);
		// The start-of-input delimiter makes the Scanner return the entire stream as one token. An
		// empty body gives an empty string, and closing the Scanner closes the stream.
		try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
			return scanner.hasNext() ? scanner.next() : "";
		}
	}
}
