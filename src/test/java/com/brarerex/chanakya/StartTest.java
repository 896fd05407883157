/*
 * Runs the inherited start tests unchanged in the chanakya package.
 */
package com.brarerex.chanakya;

import com.brarerex.StartJobTest;

public class StartTest extends StartJobTest {
}
