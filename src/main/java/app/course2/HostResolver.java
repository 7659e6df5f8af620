/*
 * Resolves a host name into an address when run, typically as a Runnable on its own thread. The
 * result goes behind synchronized accessors so another thread can read it, and it stays null when
 * the lookup fails.
 */
package app.course2;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class HostResolver implements Runnable {
    private InetAddress address;
    private final String host;

    public HostResolver(String host) {
        this.host = host;
    }

    public synchronized InetAddress getAddress() {
        return address;
    }

    public synchronized void setAddress(InetAddress address) {
        this.address = address;
    }

    @Override
    public void run() {
        try {
            setAddress(InetAddress.getByName(host));
        } catch (UnknownHostException e) {
            // 解析失败
            e.printStackTrace();
        }
    }
}
