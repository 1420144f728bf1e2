/*
 * Holds package-private constants: a set of five UTM parameter names and an array of three ad
 * format names.
 */
package com.minevel.aiqua.sdk;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class TrackingConstants {

	/**
	 * Held in a HashSet, so membership checks are fast but the listed order is not kept.
	 */
	static final Set<String> utmKeys = new HashSet<>(Arrays.asList(
			"utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content"
	));

	static final String[] adFormats = {"dynamic", "gif", "internalGif"};
}
