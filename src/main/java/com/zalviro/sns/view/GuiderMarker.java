/*
 * Declares no members, so implementing it only gives a type this public marker interface.
 */
package com.zalviro.sns.view;

public interface GuiderMarker {
}
