package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Message;

import java.io.IOException;

/**
 * This thread runs while attempting to make an outgoing connection
 * with a device. It runs straight through; the connection either
 * succeeds or fails.
 */
public final class ConnectThread extends Thread
    {
        public final BluetoothService service; // The Bluetooth Service
        public final BluetoothDevice device; // The Device to connect
        public final BluetoothSocket socket; // The BluetoothSocket

        public ConnectThread(BluetoothService service,
                             BluetoothDevice device)
            {
                this.service = service;
                this.device = device;
                BluetoothSocket tempSocket = null;
                try
                    {
                        tempSocket = device.createRfcommSocketToServiceRecord(BluetoothService.SPP_UUID);
                    }
                catch (IOException e)
                    {}
                // The temporary is needed because a final field can be assigned only once, not
                // inside a try that may throw. If creation throws, the socket stays null.
                socket = tempSocket;
            }

        @Override
        public final void run()
            {
                if (socket == null)
                    { // Socket could not be created
                        Message message = service.handler.obtainMessage(4);
                        message.obj = "Unable to create socket";
                        service.handler.sendMessage(message);
                        service.setState(0);
                        return; // Not Connected
                    }
                try
                    {
                        /**
                         * This is a blocking call and will only return on a
                         * successful connection or an exception
                         */
                        socket.connect();
                    }
                catch (IOException e)
                    { // Failed to connect
                        // On failure, message 4 carries the exception text, and the state is reset
                        // to 0 before the socket is closed.
                        Message message = service.handler.obtainMessage(4);
                        message.obj = e.getMessage();
                        service.handler.sendMessage(message);
                        service.setState(0);
                        try
                            {
                                socket.close();
                            }
                        catch (IOException ioException)
                            {
                                ioException.printStackTrace();
                            }
                        return; // Not Connected
                    }
                // Replacing connectedThread, reporting the device and setting state 3 happen as
                // one step for any code that also locks the service.
                synchronized (service)
                    {
                        // Close the socket of any previous connection
                        ConnectedThread connectedThread = service.connectedThread;
                        if (connectedThread != null)
                            {
                                try
                                    {
                                        // The previous socket is closed before its thread
                                        // reference is dropped, so the earlier connection does not
                                        // stay open.
                                        connectedThread.socket.close();
                                    }
                                catch (IOException e)
                                    {}
                                service.connectedThread = null;
                            }
                        (service.connectedThread = new ConnectedThread(service, socket)).start();
                        // Report the connected device's name
                        Message message = service.handler.obtainMessage(3);
                        Bundle bundle = new Bundle();
                        bundle.putString("device_name", device.getName());
                        message.setData(bundle);
                        service.handler.sendMessage(message);
                        // State 3 is set only after the new thread has started and the name
                        // message was sent.
                        service.setState(3);
                    }
            }
    }
