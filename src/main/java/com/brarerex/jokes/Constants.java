/*
 * Mutable static fields serve as process-wide values, and DAILY_MSG starts as the string "0".
 */
package com.brarerex.jokes;

import java.io.Serializable;

public class Constants implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public static String SORT;
	
	public static int LIST;

	public static String DAILY_MSG = "0";
	
}
