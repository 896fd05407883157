/*
 * Runs the inherited browse tests unchanged in the chanakya package.
 */
package com.brarerex.chanakya;

import com.brarerex.BrowseJobTest;

public class BrowseTest extends BrowseJobTest {
}
