/*
 * Declares CompatBeta as a subclass of app.support.CompatBase with no members of its own.
 */
package compat;

public class CompatBeta extends app.support.CompatBase {
}
