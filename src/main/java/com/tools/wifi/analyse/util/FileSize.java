/*
 * Holds a number with a unit and prints them together. Whole values print with no decimals and
 * others go through the DecimalFormat, which defaults to two places, so 3.0 with "MB" prints 3MB
 * and 2.5 prints 2.50MB.
 */
package com.tools.wifi.analyse.util;

import java.text.DecimalFormat;

public class FileSize{

    public double value;
    public String unit;
    public DecimalFormat format;
	
    public FileSize(double value, String unit){
		this(value, unit, new DecimalFormat("0.00"));
	}
	
	public FileSize(double value, String unit, DecimalFormat format){
		this.value = value;
		this.unit = unit;
		this.format = format;
	}
	
	public String toString(){
		return value % 1  == 0 ? (int)(value) + unit : format.format(value) + unit;
	}
}
