/*
 * Plain holder for an array of SPropProblem entries; it does no encoding itself.
 */
package de.cyvavel.jumapi;

public class SPropProblemArray {
	public SPropProblem aProblem[];
}
