package com.peltedor.bvgi.eclaim.service;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TcpClient {

    public static final String SERVER_IP = "claims-server.example";
    public static final int SERVER_PORT = 7790;
    // last message received from the server
    private String mServerMessage;
    // sends message received notifications
    private OnMessageReceived mMessageListener = null;
    // whether the client has been started
    private boolean mRun = false;
    // used to send messages
    private PrintWriter mBufferOut;
    // used to read messages from the server
    private BufferedReader mBufferIn;
    public static Socket socket;

    /**
     * Constructor of the class. OnMessagedReceived listens for the messages received from server
     */
    public TcpClient(OnMessageReceived listener) {
        mMessageListener = listener;
    }

    /**
     * Sends the message entered by client to the server
     *
     * @param message text entered by client
     */
    public void sendMessage(String message) {

        String packet;
        try {
                if (socket != null && socket.isConnected() && !socket.isClosed() && !socket.isOutputShutdown() && !socket.isInputShutdown()) {
                    mBufferOut = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), "ISO-8859-1"));

                    String header = "sendGPS";
                    String md5 = getMd5Hash(header + "|" + message);
                    String head = "|" + header + "|" + message + "|" + md5;
                    // 4-byte length prefix, written in reversed byte order; ISO-8859-1 keeps each byte as it is
                    byte[] c = intToByteArray(head.length());
                    String cS = new String(c, "ISO-8859-1");
                    StringBuffer c_result = new StringBuffer(cS);
                    packet = "$ECLAIM|" + c_result.reverse().toString() + new String(head.getBytes("ASCII"), "ASCII");
                    if (mBufferOut != null && !mBufferOut.checkError()) {
                        mBufferOut.print(packet);
                        Log.e("ttttttt", packet);
                        mBufferOut.flush();
                    } else {
                        Log.e("servicetcp111", "chetroi");
                        run();
                    }
                } else {
                    Socket old = socket;
                    run();
                    Log.e("servicetcp11", "chetroi");
                    if (socket != old) {
                        sendMessage(message); // connected anew: the message goes on the new socket
                    }
                }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private byte[] bigIntToByteArray(final int i) {
        final BigInteger bigInt = BigInteger.valueOf(i);
        return bigInt.toByteArray();
    }

    public static String getMd5Hash(final String input) {
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            final byte[] digestBytes = messageDigest.digest(input.getBytes());
            String md5Hex = new BigInteger(1, digestBytes).toString(16);
            while (md5Hex.length() < 32) {
                md5Hex = "0" + md5Hex;
            }
            return md5Hex;
        } catch (final NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Close the connection and release the members
     */
    public void stopClient() {

        mRun = false;
        if (mBufferOut != null) {
            mBufferOut.flush();
            mBufferOut.close();
        }
        try {
            mMessageListener = null;
            mBufferIn = null;
            mBufferOut = null;
            mServerMessage = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            Log.e("dongdong", "service");
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private byte[] intToByteArray(final int x) {
        byte[] result = new byte[4];
        result[3] = (byte) (x & 0xFF);
        result[2] = (byte) ((x >> 8) & 0xFF);
        result[1] = (byte) ((x >> 16) & 0xFF);
        result[0] = (byte) ((x >> 24) & 0xFF);
        return result;
    }


    public void run() {
        mRun = true;

        try {
            InetAddress serverAddr = InetAddress.getByName(SERVER_IP);

            Log.e("TCP Client", "C: Connecting...");

            //create a socket to make the connection with the server
            socket = new Socket(SERVER_IP, SERVER_PORT);
            socket.getKeepAlive();

            try {

                // reader for the messages sent by the server
                mBufferIn = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                Log.e("RESPONSE FROM SERVER", "S: Received Message: '" + mServerMessage + "'");
            } catch (Exception e) {

                Log.e("TCP", "S: Error", e);

            }

        } catch (Exception e) {

            Log.e("TCP", "C: Error", e);

        }

    }

    public interface OnMessageReceived {
        public void messageReceived(String message);
    }
}
