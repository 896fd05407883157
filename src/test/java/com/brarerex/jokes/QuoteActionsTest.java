/*
 * Runs the inherited quote-action tests unchanged in the jokes package.
 */
package com.brarerex.jokes;

import com.brarerex.QuoteActionsJobTest;

public class QuoteActionsTest extends QuoteActionsJobTest {}
