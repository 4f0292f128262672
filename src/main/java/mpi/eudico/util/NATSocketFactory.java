package mpi.eudico.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

import mpi.eudico.server.corpora.main.EudicoServer;
import mpi.eudico.server.media.rmi.EudicoMediaServer;
import mpi.eudico.server.util.ServerConfiguration;

/**
 * This class is mean to handle the NAT server properly. Definitions have to be
 * put in ServerConfiguration class. They include the real local ip and hostname
 * of both the Eudico(Data)server and the MediaServer. Also the public ip and
 * hostname must be known.
 *
 */
public class NATSocketFactory extends RMISocketFactory {
    /**
     * Creates a new NATSocketFactory object
     */
    public NATSocketFactory() {
    }

    /**
     * Create Local Server Socket. Port is the port the daemon has registed and
     * we return the port we have looked up in ServerConfiguration
     */
    public ServerSocket createServerSocket(int port)
                                    throws IOException {

        // A port of 0 is replaced by the configured RMI port of the running server
        if (port == 0 && EudicoMediaServer.isCreated) {

            // The media server is checked first, so if both servers were created in one JVM the
            // media port is used.
            port = ServerConfiguration.MEDIASERVER_RMI_PORT;
            System.out.println("MediaServer    Returning port " +  port);

        } else if (port == 0 && EudicoServer.isCreated) {
        	  port = ServerConfiguration.DATASERVER_RMI_PORT;
        	  System.out.println("DataServer    Returning port " +  port);
       }

        // Any other port, or 0 with neither server created, is used unchanged; 0 lets the system
        // pick a free port.
        return new ServerSocket(port);
    }

    /**
     * Create Local Client Socket. This is used to communicate with the rmiDaemon
     */
    public Socket createSocket(String host, int port)
                        throws IOException {

        // We need to determine the IP of the public host name
        if (host.equals(ServerConfiguration.DATASERVER_IP)) {

            // The configured private address is replaced by the public one. An empty public IP is
            // resolved once from the host name and stored in ServerConfiguration for later calls.
            if(ServerConfiguration.DATASERVER_PUBLIC_IP.equals("")) {

                InetAddress i =
                    InetAddress.getByName(ServerConfiguration.DATASERVER_NAME);

                ServerConfiguration.DATASERVER_PUBLIC_IP = i.getHostAddress();
          }
          host = ServerConfiguration.DATASERVER_PUBLIC_IP;
        }

        // We need to determine the IP of the public host name
        if (host.equals(ServerConfiguration.MEDIASERVER_IP)) {

            // Same mapping as above for the media server; it runs after the data server mapping,
            // on the possibly changed host.
            if(ServerConfiguration.MEDIASERVER_PUBLIC_IP.equals("")) {

                InetAddress i =
                    InetAddress.getByName(ServerConfiguration.MEDIASERVER_NAME);

                ServerConfiguration.MEDIASERVER_PUBLIC_IP = i.getHostAddress();
            }

            host = ServerConfiguration.MEDIASERVER_PUBLIC_IP;
        }

        // Accepts names as well as numeric addresses; an unknown host throws UnknownHostException
        // to the RMI runtime.
        InetAddress i = InetAddress.getByName(host);

        return new Socket(i, port);
    }
}
