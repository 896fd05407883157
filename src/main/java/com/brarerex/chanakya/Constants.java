/*
 * Holds mutable static values shared across the app; DAILY_MSG starts as "0".
 */
package com.brarerex.chanakya;

import java.io.Serializable;

public class Constants  implements Serializable  {
	 private static final long serialVersionUID = 1L;
	  public static int LIST ;
	  public static String SORT;
	  public static String DAILY_MSG="0";


}
