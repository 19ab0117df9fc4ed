/*
 * Part of the QY collector's replacement (the collector is served by no registry).
 */
package com.belrinix_sdk_collect.comp;

public interface CollectLoginMethod {
	void AfterLoginSuccess();
}
