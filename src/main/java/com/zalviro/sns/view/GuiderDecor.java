/*
 * Declares no members, so implementing it only gives a type this marker interface.
 */
package com.zalviro.sns.view;

interface GuiderDecor {
}
