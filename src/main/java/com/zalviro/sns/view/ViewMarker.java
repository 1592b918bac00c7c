/*
 * Empty package-private marker interface with no methods.
 */
package com.zalviro.sns.view;

interface ViewMarker {
}
