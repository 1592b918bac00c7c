/*
 * Declares an empty final class with no fields or methods.
 */
package com.zalviro.sns.menses.nav;

public final class MensesHelperStub {
}
