/*
 * Offers one package-level static method that returns a fixed string constant.
 */
package de.cyvavel.jumapi;

public class SECRET {
    static final String getPrivilegedData() {
        return "";
    }
}
