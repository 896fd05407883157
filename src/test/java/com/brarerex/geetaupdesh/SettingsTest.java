/*
 * Runs the inherited settings tests unchanged in the geetaupdesh package.
 */
package com.brarerex.geetaupdesh;

import com.brarerex.SettingsJobTest;

public class SettingsTest extends SettingsJobTest {
}
