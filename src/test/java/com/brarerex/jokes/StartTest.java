/*
 * Runs the inherited start tests unchanged in the jokes package.
 */
package com.brarerex.jokes;

import com.brarerex.StartJobTest;

public class StartTest extends StartJobTest {
}
