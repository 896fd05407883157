/*
 * Runs the inherited quote-action tests unchanged in the geetaupdesh package.
 */
package com.brarerex.geetaupdesh;

import com.brarerex.QuoteActionsJobTest;

public class QuoteActionsTest extends QuoteActionsJobTest {}
