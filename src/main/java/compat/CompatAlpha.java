/*
 * Declares CompatAlpha as a subclass of app.support.CompatBase with no members of its own.
 */
package compat;

public class CompatAlpha extends app.support.CompatBase {
}
