/*
 * Plain holder for an int array of property tags; the constructor stores the given array
 * reference.
 */
package de.cyvavel.jumapi;

public class SPropTagArray {
	public int[] aulPropTag;

	public SPropTagArray(){}
	public SPropTagArray(int[] value) {
		aulPropTag = value;
	}
}
