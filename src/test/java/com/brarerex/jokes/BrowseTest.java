/*
 * Runs the inherited browse tests unchanged in the jokes package.
 */
package com.brarerex.jokes;

import com.brarerex.BrowseJobTest;

public class BrowseTest extends BrowseJobTest {
}
