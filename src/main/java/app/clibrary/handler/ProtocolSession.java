package app.clibrary.handler;

import com.telmeno.telmeno.utils.ReadCodesLookupTask;
import android.os.HandlerThread;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Per-connection state filled in by the handshake and DTC reads. The string fields start empty and
 * protocolType starts at -1 until a response sets them.
 */
public final class ProtocolSession extends ProtocolBase {
    public DeviceSession core;
    public final Gson gson = new Gson();
    public boolean carConnected = false;
    public String uds = "";
    public int protocolType = -1;
    /**
     * 0 means a combined DTC read across 9, 10 and 11. The dispatcher sets it to 1 after case 11.
     */
    public int step = 0;
    public final JsonParser jsonParser = new JsonParser();
    public String firmwareVersion = "";
    public ArrayList ecus = new ArrayList();
    public String vin = "";
    public String serialNumber = "";
    public String fastKey = "";
    public ResultCallback callback;
    public ArrayList dtcListOne;
    public ArrayList dtcListTwo;
    public ArrayList dtcListThree;
    public boolean stopped = false;

    public final ResponseDispatcher responseDispatcher;
    public final ClibraryMessageHandler handler;
    /**
     * Where the DeviceSession posts each step's answer: the dispatcher, under the step's number.
     */
    public final ResultCallback sessionCallback;

    public ProtocolSession() {
        this.responseDispatcher = new ResponseDispatcher(this);
        this.sessionCallback = responseDispatcher::handleResponse;
        // Without a looper on the calling thread, run the handler on its own thread
        Looper looper = Looper.myLooper();
        if (looper == null) {
            HandlerThread ht = new HandlerThread("APPProtocolHandlerThread");
            ht.start();
            looper = ht.getLooper();
        }
        handler = new ClibraryMessageHandler(this, looper);
    }

    /**
     * Looks up the definitions of the codes in params ({"codes":[{"code":..}],"make":..}) and
     * posts them as message 315.
     */
    public void readCodeByDB(String params) {
        new ReadCodesLookupTask(this, params, -1).run();
    }
}
