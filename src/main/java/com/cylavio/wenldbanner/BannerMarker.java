/*
 * Declares an empty marker interface with no members.
 */
package com.cylavio.wenldbanner;

public interface BannerMarker {
}
