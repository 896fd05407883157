/*
 * Holds mutable static values: SORT, LIST starting at 0, and DAILY_MSG starting at "0".
 */
package com.brarerex.geetaupdesh;

import java.io.Serializable;

public class Constants implements Serializable {

	private static final long serialVersionUID = 1L;
	public static String  SORT;
	public static int  LIST=0;
	public static String DAILY_MSG="0";
    			
}
