/*
 * Runs the inherited navigation tests unchanged in the jokes package.
 */
package com.brarerex.jokes;

import com.brarerex.NavigationJobTest;

public class NavigationTest extends NavigationJobTest {
}
