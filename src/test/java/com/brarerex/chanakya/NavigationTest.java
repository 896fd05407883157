/*
 * Runs the inherited navigation tests unchanged in the chanakya package.
 */
package com.brarerex.chanakya;

import com.brarerex.NavigationJobTest;

public class NavigationTest extends NavigationJobTest {
}
