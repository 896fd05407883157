/*
 * Runs the inherited navigation tests unchanged in the geetaupdesh package.
 */
package com.brarerex.geetaupdesh;

import com.brarerex.NavigationJobTest;

public class NavigationTest extends NavigationJobTest {
}
