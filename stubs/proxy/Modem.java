/*
 * Stand-in for a home modem's web interface: answers each HTTP request with a status page that
 * names the page asked for and the address it was asked of.
 */
package proxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class Modem {
    private final ServerSocket server;

    private Modem(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public static Modem start(int port) throws IOException {
        Modem modem = new Modem(port);
        Thread thread = new Thread(modem::serve, "modem-stand-in");
        thread.setDaemon(true);
        thread.start();
        return modem;
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
                String request = in.readLine();
                for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
                    // headers are not needed
                }
                String body = "modem " + socket.getLocalAddress().getHostAddress() + " status for " + request + "\n";
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\nContent-Length: "
                        + body.length() + "\r\n\r\n" + body).getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                System.out.println("modem: " + e);
            }
        }
    }

    public void stop() throws IOException {
        server.close();
    }
}
