/*
 * Receives a success flag and an integer result code from an operation.
 */
package com.dorraro.config;

public interface ResultCallback {
	void onResult(boolean status,int resultCode);
}
