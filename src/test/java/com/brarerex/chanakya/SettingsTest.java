/*
 * Runs the inherited settings tests unchanged in the chanakya package.
 */
package com.brarerex.chanakya;

import com.brarerex.SettingsJobTest;

public class SettingsTest extends SettingsJobTest {
}
