/*
 * Stand-in for the kit base class of the in-app debug toolkit (a DoKit-style AbstractKit) that
 * compat.CompatAlpha/CompatBeta/CompatGamma extend and app.kit.KitManager collects. The toolkit is
 * not part of this build; its callers use the type only and call none of its members.
 */
package app.support;

public abstract class CompatBase {
}
