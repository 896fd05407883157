/*
 * Runs the inherited daily-quote tests unchanged in the geetaupdesh package.
 */
package com.brarerex.geetaupdesh;

import com.brarerex.DailyQuoteJobTest;

public class DailyQuoteTest extends DailyQuoteJobTest {
}
