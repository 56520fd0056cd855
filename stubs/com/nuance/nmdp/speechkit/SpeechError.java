// Stand-in for Nuance SpeechKit's SpeechError, which no registry serves; the project only passes it on.
package com.nuance.nmdp.speechkit;

public class SpeechError {
}
