/*
 * Runs the inherited daily-quote tests unchanged in the jokes package.
 */
package com.brarerex.jokes;

import com.brarerex.DailyQuoteJobTest;

public class DailyQuoteTest extends DailyQuoteJobTest {
}
