/*
 * Declares the RPC version number as a constant set to 10.
 */
package de.cyvavel.jumapi;

public
interface RpcVersionInf {
	int MAPIRPCVERSION = 10;
}
