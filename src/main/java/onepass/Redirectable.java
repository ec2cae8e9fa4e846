/*
 * Marker interface with no methods. LoginSettings implements it.
 */
package onepass;

public  interface Redirectable {

}
