/*
 * Runs the inherited start tests unchanged in the geetaupdesh package.
 */
package com.brarerex.geetaupdesh;

import com.brarerex.StartJobTest;

public class StartTest extends StartJobTest {
}
