/*
 * Runs the inherited browse tests unchanged in the geetaupdesh package.
 */
package com.brarerex.geetaupdesh;

import com.brarerex.BrowseJobTest;

public class BrowseTest extends BrowseJobTest {
}
