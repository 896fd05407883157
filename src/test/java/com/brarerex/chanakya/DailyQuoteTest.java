/*
 * Runs the inherited daily-quote tests unchanged in the chanakya package.
 */
package com.brarerex.chanakya;

import com.brarerex.DailyQuoteJobTest;

public class DailyQuoteTest extends DailyQuoteJobTest {
}
