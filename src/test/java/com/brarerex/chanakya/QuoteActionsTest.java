/*
 * Runs the inherited quote-action tests unchanged in the chanakya package.
 */
package com.brarerex.chanakya;

import com.brarerex.QuoteActionsJobTest;

public class QuoteActionsTest extends QuoteActionsJobTest {}
