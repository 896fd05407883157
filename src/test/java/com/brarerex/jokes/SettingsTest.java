/*
 * Runs the inherited settings tests unchanged in the jokes package.
 */
package com.brarerex.jokes;

import com.brarerex.SettingsJobTest;

public class SettingsTest extends SettingsJobTest {
}
