/*
 * Holds a global server mode, online by default, that isSandbox checks.
 */
package app.runtime;

public class ServerEnv {
  public static ServerMode mode = ServerMode.ONLINE;

  public static boolean isSandbox() {
    return mode == ServerMode.SANDBOX;
  }

  public enum ServerMode {
    ONLINE,
    SANDBOX
  }

}
